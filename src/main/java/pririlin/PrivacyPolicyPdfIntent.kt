/*
 * Builds an intent that opens the privacy policy PDF in whichever app handles viewing that web
 * address.
 */
package pririlin

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.nav.intent.IntentDestination

class PrivacyPolicyPdfIntent : IntentDestination() {

    /**
     * The context is not used. NEW_TASK lets the intent start from a non-activity context, and
     * assigning flags replaces any set earlier.
     */
    override fun createIntent(context: Context): Intent {
        val uri = Uri.parse("https://cdn.example/image/upload/v1/Experiments/partner/13008261_pp.pdf")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
