/*
 * Routes to "checkout-customer-details" with the payment provider URL, order id and payment status
 * as string extras. The id and status may be null, and a null value is still put under its key.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class OnlinePaymentDestination(
    private val pspUrl: String,
    private val orderId: String?,
    private val status: String?,
) : DispatcherDestination("checkout-customer-details") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS", status)
    }
}
