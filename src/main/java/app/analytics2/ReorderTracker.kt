/*
 * Reports a reorder tap from the order details screen by logging two events in sequence. The first
 * is built by the injected CyriNexEventMapper from a CyriNex value describing the action and the
 * order. The second is a SimpleV2 engagement event with fixed fields.
 */
package app.analytics2

import app.basket5.Order
import app.cyrinex.ReorderAction
import app.cyrinex.CyriNex
import app.cyrinex.CyriNexEventMapper
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class ReorderTracker(private val eventLogger: EventLogger,
                          private val cyriNexMapper: CyriNexEventMapper
) {

    fun trackReorderClick(order: Order) {

        // The list name and position are constants here, so only the order differs between calls.
        val cyriNex = CyriNex(
            screenName = EventValue.Screen.Name.ORDER_DETAILS,
            action = ReorderAction.REORDER,
            listName = "order_details",
            listPosition = -1,
            order = order
        )
        val trackingEvent = cyriNexMapper.toTrackingEvent(cyriNex)
        eventLogger.logEvent(trackingEvent)

        // This second event is logged on every call after the mapped one, so each reorder tap
        // yields two records.
        val legacyClickAction = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_DETAILS)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "order_details")
            .addData("eventLabel", "click_reorder ")
            .build()

        eventLogger.logEvent(legacyClickAction)
    }
}
