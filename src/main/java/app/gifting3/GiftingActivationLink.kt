/*
 * Deep-link destination for gifting activation that passes the gifting state as an intent extra,
 * resolved only within this app's package.
 */
package app.gifting3

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class GiftingActivationLink(
    private val state: String
) : DispatcherDestination("plus-activate-gifting") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.setPackage(context.packageName)
        // Clearing activities above the target and reusing it avoids stacking a duplicate screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("extraGiftingState", state)
    }

}
