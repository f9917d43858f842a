/*
 * Logs the continue tap on the welcome consent page as a SimpleV2 event with action welcome and
 * label continue, tied to the chat's screen.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object WelcomeContinueTracker {
    fun toTrackingEvent(event: ChatEvent.ConsentWelcomeContinueClicked): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "welcome")
            .addData("eventLabel", "continue")
            .build()
}
