/*
 * Logs the continue tap on the weird-replies consent page as a SimpleV2 event with action
 * weird_replies and label continue, tied to the chat's screen.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object WeirdRepliesContinueTracker {
    fun toTrackingEvent(event: ChatEvent.ConsentWeirdRepliesContinueClicked): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "weird_replies")
            .addData("eventLabel", "continue")
            .build()

}
