package tracking

import com.renvalio.analytics.events.TrackingEvent

/**
 * logged when the menu is shown with its offer notification visible. The values are
 * the event's own name, in the form of the menu's simple events.
 */
fun offerNotificationViewedEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "offer_notification")
        .addData("eventLabel", "offer_notification_viewed")
        .build()
