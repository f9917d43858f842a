/*
 * Handles a payment-return deep link by reading order, payment, status and provider query
 * parameters and sending the user to a payment polling screen, or to home when the order or
 * payment id is missing. handleLink starts a coroutine that asks the controller for a login
 * requirement and stores it in paymentSession. It also registers a handler that receives a Context
 * and calls dispatchResult. A non-empty paymentStatus selects PaymentPollingArgs; otherwise the
 * provider parameters are packed into a PaymentPollingPage.
 */
package app.links.commands

import android.content.Context
import app.requirements.LoginRequirement
import app.nav.core.Navigator
import checkout.dispatch.PaymentPollingArgs
import com.privomex.android.links.DeepLinkRouter
import kotlinx.coroutines.launch
import navigation4.HomeDestination
import pririlin.PaymentPollingPage

class PaymentsNativePollingCommand(private val navigator: Navigator) : DeepLinkRouter() {

    private val orderId: String? by queryParam("orderId")

    private val paymentId: String? by queryParam("paymentId")
    private val amazonSessionId: String? by queryParam("amazonCheckoutSessionId")

    private val paymentStatus: String? by queryParam("paymentStatus")

    private val redirectResult: String? by queryParam("redirectResult")
    private val amazonAction: String? by queryParam("action")
    private val resultCode: String? by queryParam("resultCode")
    private var paymentSession: LoginRequirement? = null

    override fun handleLink() {
        launch {
            // launch does not suspend handleLink, so setHandler below is registered without
            // waiting for this login step to finish.
            val loginRequirement: LoginRequirement = controller.requireLogin(this@PaymentsNativePollingCommand)
            paymentSession = loginRequirement
        }
        setHandler {
            dispatchResult(it)
        }
    }

    /**
     * Both ids must be non-null and non-empty; a link with only one of them falls through to
     * HomeDestination.
     */
    private fun hasOrderAndPayment() = !orderId.isNullOrEmpty() && !paymentId.isNullOrEmpty()

    private fun dispatchResult(context: Context) {
        when {
            hasOrderAndPayment() -> {
                // A known status is forwarded directly with the order id, and the
                // provider-specific parameters are ignored on this branch.
                if (paymentStatus.isNullOrEmpty().not()) {
                    navigator.navigate(
                        context, PaymentPollingArgs(paymentStatus, orderId)
                    )
                } else {
                    // orEmpty never changes the ids here because hasOrderAndPayment has already
                    // checked them; a missing redirectResult becomes an empty string, while
                    // amazonSessionId and amazonAction may stay null.
                    navigator.navigate(
                        context = context,
                        destination = PaymentPollingPage(
                            amazonSessionId = amazonSessionId,
                            orderId = orderId.orEmpty(),
                            paymentId = paymentId.orEmpty(),
                            redirectResult = redirectResult.orEmpty(),
                            amazonAction = amazonAction
                        )
                    )
                }
            }
            else -> navigator.navigate(context, HomeDestination())
        }
    }
}
