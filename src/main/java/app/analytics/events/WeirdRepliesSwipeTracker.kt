/*
 * Logs a swipe on the weird-replies consent pages as a SimpleV2 weird_replies event labelled by
 * the swipe direction.
 */
package app.analytics.events

import app.assistant.ChatEvent
import app.consent.event.SwipeDirection
import com.renvalio.analytics.events.TrackingEvent

object WeirdRepliesSwipeTracker {
    fun toTrackingEvent(event: ChatEvent.ConsentWeirdRepliesPageSwiped): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "weird_replies")
            .addData("eventLabel", when (event.swipeDirection) {
                // This when has no else branch, so it compiles only while SwipeDirection has just
                // Left and Right, and any new direction needs its own label.
                SwipeDirection.Left -> "swipe_left"
                SwipeDirection.Right -> "swipe_right"
            })
            .build()
}
