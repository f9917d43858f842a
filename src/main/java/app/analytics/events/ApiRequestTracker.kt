/*
 * Maps a chat API request to a Complex tracking event that carries the API name and the
 * conversation id, uses the chat id as its label and sets no screen field.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ApiRequestTracker {

    fun toTrackingEvent(event: ChatEvent.ChatRequest): TrackingEvent = TrackingEvent.builder("Complex")
            .addData("eventCategory","chat")
            .addData("eventAction", "request")
            .addData("api_name", event.apiName)
            .addData("eventLabel", event.chatId)
            .addData("conversationId", event.conversationId)
            .build()
}
