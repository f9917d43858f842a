/*
 * Reports a failed chat API response as a Complex response_failure event with the API name and
 * conversation id. The error message becomes the label, and an empty string is used when the
 * message is null.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ResponseFailureTracker {

    fun toTrackingEvent(event: ChatEvent.ChatResponseError): TrackingEvent = TrackingEvent.builder("Complex")
            .addData("eventCategory","chat")
            .addData("eventAction", "response_failure")
            .addData("api_name", event.apiName)
            .addData("eventLabel", event.error.message ?: "")
            .addData("conversationId", event.conversationId)
            .build()
}
