/*
 * Opens the payment chrome tab route with provider URL, order id and status extras. Each value
 * defaults to an empty string, so a destination built with no arguments still sets all three keys.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class PaymentChromeTabDestination(
    private val pspUrl: String = "",
    private val orderId: String? = "",
    private val status: String? = "",
) : DispatcherDestination("checkout-initiate-payment-chrome-tab") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS", status)
    }
}
