/*
 * Sends checkout payment tracking events through the injected EventLogger. The save, unsave,
 * confirm and select events each carry the payment-selection screen name, a category, an action, a
 * label from toEventLabel and a fixed event value. The two screen methods send only a screen name.
 * Each call builds and logs one event at once, and the class keeps no state besides the logger, so
 * calls can come in any order.
 */
package checkout.payment.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import java.util.Locale
import app.payment3.PaymentMethodItem

class PaymentMethodAnalytics(private val logger: EventLogger) {

    /**
     * Lowercases the input with Locale.ROOT before matching. CASH and CREDIT_CARD share the label
     * "cash_or_card", and GOOGLE_PAY maps to "google_pay". Any other value comes back lowercased,
     * so "Voucher" becomes "voucher".
     */
    fun toEventLabel(selectedPaymentMethod: String): String =
        when (selectedPaymentMethod.lowercase(Locale.ROOT)) {
            PaymentMethodItem.PaymentType.CASH.value, PaymentMethodItem.PaymentType.CREDIT_CARD.value -> "cash_or_card"
            PaymentMethodItem.PaymentType.GOOGLE_PAY.value -> "google_pay"
            else -> selectedPaymentMethod.lowercase(Locale.ROOT)
        }

    fun logSave(selectedPaymentMethod: String) = logger.logEvent(
        TrackingEvent
            .builder("SimpleV2")
            .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_SELECTION)
            .addData("eventCategory", "payment")
            .addData("eventAction", "save")
            .addData("eventLabel", toEventLabel(selectedPaymentMethod))
            .addData("eventValue", "paymentMethod_save")
            .build(),
    )

    fun logUnsave(selectedPaymentMethod: String) = logger.logEvent(
        TrackingEvent
            .builder("SimpleV2")
            .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_SELECTION)
            .addData("eventCategory", "payment")
            .addData("eventAction", "unsave")
            .addData("eventLabel", toEventLabel(selectedPaymentMethod))
            .addData("eventValue", "paymentMethod_unsave")
            .build(),
    )

    /**
     * Confirm and select use the category "paymentMethod", while save and unsave use "payment".
     * Dashboards that group by category see these as two separate sets.
     */
    fun logConfirm(selectedPaymentMethod: String) = logger.logEvent(
        TrackingEvent
            .builder("SimpleV2")
            .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_SELECTION)
            .addData("eventCategory", "paymentMethod")
            .addData("eventAction", "confirm")
            .addData("eventLabel", toEventLabel(selectedPaymentMethod))
            .addData("eventValue", "paymentMethod_confirm")
            .build(),
    )

    fun logSelect(selectedPaymentMethod: String) =
        logger.logEvent(
            TrackingEvent
                .builder("SimpleV2")
                .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_SELECTION)
                .addData("eventCategory", "paymentMethod")
                .addData("eventAction", "select")
                .addData("eventLabel", toEventLabel(selectedPaymentMethod))
                .addData("eventValue", "paymentMethod_select")
                .build(),
        )

    /**
     * Uses the "SimpleV2" builder name, while the options screen below uses "Screen". The two
     * screen events are therefore logged as different event types.
     */
    fun logPaymentSelectionScreen() =
        logger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_SELECTION)
                .build(),
        )

    fun logPaymentOptionsScreen() =
        logger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYMENT_OPTIONS)
                .build(),
        )
}
