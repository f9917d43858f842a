/*
 * Sends analytics for the order history screen through one shared EventLogger. Most actions log a
 * SimpleV2 event with the order history screen, category engagement, action order_history and a
 * label for that action. Screen views log a plain Screen event instead. A reorder click sends two
 * events, and a review click goes to the review tracker.
 */
package orderhistory.tracking

import app.basket5.Order
import app.cyrinex.ReorderAction
import app.cyrinex.CyriNex
import app.cyrinex.CyriNexEventMapper
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import app.analytics.events2.ReviewEntryPoint
import orderevents.ReviewEventTracker

class OrderHistoryTracker(
    private val eventLogger: EventLogger,
    private val cyriNexMapper: CyriNexEventMapper,
    private val reviewEventTracker: ReviewEventTracker,
) {
    fun trackViewOrderClick() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "order_history")
            .addData("eventLabel", "click_view_order_button")
            .build()

        eventLogger.logEvent(event)
    }

    fun trackPullToRefresh() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "order_history")
            .addData("eventLabel", "pull_down_to_refresh ")
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * Logs the mapped reorder event first and then the generic click event, so each reorder click
     * gives two events in that order; position becomes the list position.
     */
    fun trackReorderClick(position: Int, order: Order) {
        val cyriNex = CyriNex(
            screenName = EventValue.Screen.Name.ORDER_HISTORY,
            action = ReorderAction.REORDER,
            listName = "order_history",
            order = order,
            listPosition = position,
        )

        val reorderEvent = cyriNexMapper.toTrackingEvent(cyriNex)

        eventLogger.logEvent(reorderEvent)

        val event = TrackingEvent.builder("SimpleV2")
            .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "order_history")
            .addData("eventLabel", "click_reorder ")
            .build()

        eventLogger.logEvent(event)
    }

    /**
     * Only the screen name is attached here: no category, action or label.
     */
    fun trackScreenView() {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
                .build(),
        )
    }

    /**
     * Nothing is logged directly; the review tracker gets the order id with the order history
     * entry point.
     */
    fun trackReviewClick(orderId: String) {
        reviewEventTracker.trackReviewEntrypoint(
            orderId = orderId,
            entrypoint = ReviewEntryPoint.OrderHistory,
        )
    }
}
