package app.vouchers

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Opens the vouchers tab of the main screen (the dispatcher's "vouchers" host).
 */
class VouchersDeepLink : DispatcherDestination("vouchers") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
