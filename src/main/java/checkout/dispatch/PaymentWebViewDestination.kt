/*
 * Opens the payment web view route with the provider URL, the polling URL, a flag for launching an
 * external browser and the payment id. All four are non-null and are put as extras under separate
 * keys.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class PaymentWebViewDestination(
    private val pspUrl: String,
    private val pollingUrl: String,
    private val isExternalBrowserLaunch: Boolean,
    private val paymentId: String,
) : DispatcherDestination("checkout-initiate-payment-web-view") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL", pollingUrl)
        // Stored as a boolean extra, so the receiver must read it with getBooleanExtra and supply
        // its own default.
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH", isExternalBrowserLaunch)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID", paymentId)
    }
}
