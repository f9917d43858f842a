/*
 * Records a chat becoming visible as a SimpleV2 view event that has the chat's screen name and no
 * label.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ChatViewTracker {
    fun toTrackingEvent(event: ChatEvent.ChatVisible): TrackingEvent = TrackingEvent.builder("SimpleV2")
        .addData("eventCategory", "chat")
        .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
        .addData("eventAction", "view")
        .build()
}
