/*
 * Reports a chat API response as a Complex event shaped like the request one. Its action is
 * response, its label is the chat id, and it carries the conversation id.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ResponseTracker {

    fun toTrackingEvent(event: ChatEvent.ChatResponse): TrackingEvent = TrackingEvent.builder("Complex")
            .addData("eventCategory","chat")
            .addData("eventAction", "response")
            .addData("api_name", event.apiName)
            .addData("eventLabel", event.chatId)
            .addData("conversationId", event.conversationId)
            .build()
}
