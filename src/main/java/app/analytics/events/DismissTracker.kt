/*
 * Logs closing the chat as a SimpleV2 dismiss event. The chat id feeds both the screen name and
 * the event label.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object DismissTracker {
    fun toTrackingEvent(event: ChatEvent.CloseChat): TrackingEvent = TrackingEvent.builder("SimpleV2")
        .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
        .addData("eventCategory", "chat")
        .addData("eventAction", "dismiss")
        .addData("eventLabel", event.chatId)
        .build()
}
