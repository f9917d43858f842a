/*
 * Logs a swipe on the welcome consent pages as a SimpleV2 welcome event labelled by the swipe
 * direction, using the same labels as the weird-replies swipe tracker.
 */
package app.analytics.events

import app.assistant.ChatEvent
import app.consent.event.SwipeDirection
import com.renvalio.analytics.events.TrackingEvent

object WelcomeSwipeTracker {
    fun toTrackingEvent(event: ChatEvent.ConsentWelcomePageSwiped): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "welcome")
            .addData("eventLabel", when (event.swipeDirection) {
                // The when has no else branch, so adding a SwipeDirection value stops this from
                // compiling until that value gets a label here.
                SwipeDirection.Left -> "swipe_left"
                SwipeDirection.Right -> "swipe_right"
            })
            .build()
}
