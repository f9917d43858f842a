/*
 * Routes to the native polling screen, passing the payment status and an optional order id, which
 * defaults to null.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class PaymentPollingArgs(
    private val paymentStatus: String?,
    private val orderId: String? = null,
) : DispatcherDestination("checkout-customer-details-native-polling") {

    override fun applyExtras(context: Context, intent: Intent) {
        // The base class extras are applied first, so a key set again below overwrites the base
        // value.
        super.applyExtras(context, intent)

        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS", paymentStatus)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID", orderId)
    }
}
