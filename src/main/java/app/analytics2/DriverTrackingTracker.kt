/*
 * Reports analytics events for the driver tracking map on the order details screen. Every method
 * builds one TrackingEvent with category engagement and action driver_tracking_map, changes only
 * the label, and passes it straight to the injected EventLogger. The map interaction and map view
 * methods use the Simple type and put the screen under "screen". The connection methods put it
 * under "screenName", and the two lost-connection methods use SimpleV2. No state is kept between
 * calls.
 */
package app.analytics2

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class DriverTrackingTracker(private val eventLogger: EventLogger) {


    /**
     * Only the label separates this event from the two recentre events below, so a report has to
     * filter on eventLabel.
     */
    fun trackMapFeedbackClick() {
        val event = TrackingEvent.builder("Simple")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "click_map_feedback")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }

    fun trackMapRecentreClick() {
        val event = TrackingEvent.builder("Simple")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "click_map_recentre")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * Shares type, action and screen with trackMapRecentreClick; the view_map_recentre label is
     * the only field that tells the two apart.
     */
    fun trackViewMapRecentre() {
        val event = TrackingEvent.builder("Simple")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "view_map_recentre")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }


    /**
     * Logged as SimpleV2 with the screen under "screenName", so a query matching the map events on
     * "screen" will not find this one.
     */
    fun trackUserConnectionLost() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "view_error_user_connection_lost")
            .addData("screenName", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * Mirrors trackUserConnectionLost except for the label, which names the driver side.
     */
    fun trackDriverConnectionLost() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "view_error_driver_connection_lost")
            .addData("screenName", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * One label covers a reconnect by either side, so this event cannot show which connection came
     * back; it is sent as Simple, not SimpleV2.
     */
    fun trackConnectionRestored() {
        val event = TrackingEvent.builder("Simple")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "driver_tracking_map")
            .addData("eventLabel", "driver_or_user_reconnected")
            .addData("screenName", EventValue.Screen.Name.ORDER_DETAILS)
            .build()

        eventLogger.logEvent(event)
    }


    /**
     * Passes the built event straight to logEvent; its fields match the other map interaction
     * events apart from the label.
     */
    fun trackDriverMapViewed() {
        eventLogger.logEvent(
            TrackingEvent.builder("Simple")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "driver_tracking_map")
                .addData("eventLabel", "view_driver_tracking_map")
                .addData("screen", EventValue.Screen.Name.ORDER_DETAILS)
                .build()
        )
    }
}
