/*
 * Turns a payment navigation event into a move away from the native polling activity.
 * handleNavigationEvent dispatches on the event type. Order confirmation falls back to the
 * checkout path when no order id is present. Both paths build PaymentPollingArgs from the status
 * id, ask the navigator to navigate from the activity, and then finish that activity.
 */
package payments.navigation

import app.nav.core.Navigator
import app.orders.status.PaymentStatus2
import checkout.dispatch.PaymentPollingArgs
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity
import payments.navigation.PaymentNavigationEvent.GoToCheckoutWithPaymentStatus
import payments.navigation.PaymentNavigationEvent.GoToOrderConfirmation

fun navigateToOrderConfirmation(
    navigationEvent: GoToOrderConfirmation,
    navigator: Navigator,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity,
) {
    // Without an order id there is nothing to confirm, so fall back to checkout with a failed status
    if (navigationEvent.orderId.isNullOrEmpty()) {
        // An empty string counts as missing too, so an orderId of "" also lands here, and the
        // event's own status is replaced by FAILED.
        navigateToCheckout(
            GoToCheckoutWithPaymentStatus(PaymentStatus2.FAILED),
            navigator,
            paymentsNativePollingPageActivity
        )
    } else {
        // Here orderId is known to be non-null and non-empty, so it travels with the event's
        // status id.
        navigator.navigate(
            paymentsNativePollingPageActivity,
            PaymentPollingArgs(
                paymentStatus = navigationEvent.paymentStatusValue.id,
                orderId = navigationEvent.orderId
            )
        )
        paymentsNativePollingPageActivity.finish()
    }
}

fun navigateToCheckout(
    navigationEvent: GoToCheckoutWithPaymentStatus,
    navigator: Navigator,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity,
) {
    navigator.navigate(
        paymentsNativePollingPageActivity, PaymentPollingArgs(
            paymentStatus = navigationEvent.paymentStatusValue.id
        )
    )
    paymentsNativePollingPageActivity.finish()
}

fun handleNavigationEvent(
    navigationEvent: PaymentNavigationEvent,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity,
    navigator: Navigator,
) {
    // Each subtype of the sealed event class has its own branch, so a new subtype needs a branch
    // here too.
    when (navigationEvent) {
        is GoToOrderConfirmation -> navigateToOrderConfirmation(
            navigationEvent = navigationEvent,
            navigator = navigator,
            paymentsNativePollingPageActivity = paymentsNativePollingPageActivity
        )

        is GoToCheckoutWithPaymentStatus -> navigateToCheckout(
            navigationEvent = navigationEvent,
            navigator = navigator,
            paymentsNativePollingPageActivity = paymentsNativePollingPageActivity
        )
    }
}
