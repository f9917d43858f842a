/*
 * Logs PayPal form engagement events for the checkout PayPal screen through the interface's shared
 * builder. Cancel, submit and error each send a SimpleV2 event with the same screen, category and
 * action. They differ only in the label.
 */
package app.checkout.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue

class PayPalEventTracker(override val eventLogger: EventLogger) : PayPalTracker {

    override fun trackCancel() = buildAndLogEvent("SimpleV2") {
        addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYPAL)
        addData("eventCategory", "engagement")
        addData("eventAction", "form_paypal")
        addData("eventLabel", "cancel")
    }

    override fun trackSubmit() = buildAndLogEvent("SimpleV2") {
        addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYPAL)
        addData("eventCategory", "engagement")
        addData("eventAction", "form_paypal")
        addData("eventLabel", "submit")
    }

    override fun trackError(error: String) = buildAndLogEvent("SimpleV2") {
        addData("screenName", EventValue.Screen.Name.CHECKOUT_PAYPAL)
        addData("eventCategory", "engagement")
        addData("eventAction", "form_paypal")
        // The error text is appended to the label, so an error of "timeout" is logged as
        // error_timeout.
        addData("eventLabel", "error_%s".format(error))
    }
}
