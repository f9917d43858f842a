/*
 * Builds an intent that shows the terms of service web page in whichever app can view it.
 */
package pririlin

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.nav.intent.IntentDestination

class TermsOfServiceIntent : IntentDestination() {

    /**
     * NEW_TASK allows launching from a non-activity context. The assignment overwrites other
     * flags, and the context is ignored.
     */
    override fun createIntent(context: Context): Intent {
        val uri = Uri.parse("https://www.afterpay.com/en-AU/terms-of-service")
        return Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
