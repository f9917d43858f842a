/*
 * Sends analytics events for brand signup on the order details screen. Each method builds one
 * TrackingEvent with the ORDER_DETAILS_BRAND_SIGNUP screen and the engagement category, then hands
 * it to the injected EventLogger. No state is kept, so the calls may come in any order.
 */
package app.analytics2

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class BrandSignupTracker(private val eventLogger: EventLogger) {

    fun trackPrivacyPolicyLink(restaurantName: String, restaurantId: String) {
        // The label joins the restaurant name and a fixed suffix, so "Pizza Place" gives "Pizza
        // Place - PrivacyPolicy"; the id goes separately under restaurant_id.
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS_BRAND_SIGNUP)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "link").addData("eventLabel", String.format("%s - PrivacyPolicy", *arrayOf<Any?>(restaurantName)))
            .addData("restaurant_id", restaurantId)
            .build()
        eventLogger.logEvent(event)
    }

    fun trackBrandPromotionSelect(brandId: String) {
        // Uses the Promotion event type and prefixes the brand id, so brand 42 becomes
        // component_id "ext-42".
        val event = TrackingEvent.builder("Promotion")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS_BRAND_SIGNUP)
            .addData("component_id", String.format("ext-%s", *arrayOf<Any?>(brandId)))
            .addData("eventCategory", "engagement")
            .addData("eventAction", "promotion_select")
            .addData("eventLabel","brandMarketingOptIn")
            .build()

        eventLogger.logEvent(event)
    }

    fun trackBrandError(brandId: String, message: String?) {
        // A null message still formats through %s, giving the label "error null".
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS_BRAND_SIGNUP)
            .addData("eventCategory", "engagement")
            .addData("eventAction", String.format("brand - %s", *arrayOf<Any?>(brandId)))
            .addData("eventLabel", String.format("error %s", *arrayOf<Any?>(message)))
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * Shares the "brand - id" action with trackBrandError, so only the label tells a signup apart
     * from an error for the same brand.
     */
    fun trackBrandSignedUp(brandId: String) {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS_BRAND_SIGNUP)
            .addData("eventCategory", "engagement")
            .addData("eventAction", String.format("brand - %s", *arrayOf<Any?>(brandId)))
            .addData("eventLabel", "signed_up")
            .build()

        eventLogger.logEvent(event)
    }
}
