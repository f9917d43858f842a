/*
 * Describes the navigation target for the native payment polling page and carries checkout
 * session, order and payment details into its launching intent as extras.
 */
package pririlin

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

class PaymentPollingPage(
    private val amazonSessionId: String?,
    private val orderId: String?,
    private val paymentId: String?,
    private val redirectResult: String?,
    private val amazonAction: String?
) : DispatcherDestination(authority = "payments-initiate-native-polling-page") {

    /**
     * The base class adds its extras first, then each constructor value goes under its own key. A
     * null argument is still stored as a null extra. The screen type is stored as the enum value,
     * not its id string.
     */
    override fun applyExtras(context: Context, intent: Intent) {
        super.applyExtras(context, intent)
        intent.putExtra("amazonCheckoutSessionId", amazonSessionId)
        intent.putExtra("orderId", orderId)
        intent.putExtra("paymentId", paymentId)
        intent.putExtra("redirectResult", redirectResult)
        intent.putExtra("amazon_action", amazonAction)
        intent.putExtra("screenType", ScreenType.NATIVE_POLLING)
    }
}
