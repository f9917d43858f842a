/*
 * Converts the SDK's server audio transcript events into the matching UI event types, with one
 * extension function per event kind. Both copy the ids and indexes field by field; the delta event
 * also passes on its delta and the done event its transcript.
 */
package realtime.assistant

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDoneEvent

/**
 * Passes six values by name, unchanged, into a new UI delta event; there is no filtering or
 * transformation.
 */
fun ConversationEvent.ResponseAudioTranscriptDeltaEvent.toTranscriptDeltaUiEvent(): RtaUiResponseAudioTranscriptDeltaEvent {
    return RtaUiResponseAudioTranscriptDeltaEvent(
        eventId = eventId,
        itemId = itemId,
        contentIndex = contentIndex,
        outputIndex = outputIndex,
        responseId = responseId,
        delta = delta
    )
}

/**
 * Copies each field unchanged into the UI event, the final transcript included.
 */
fun ConversationEvent.ResponseAudioTranscriptDoneEvent.toTranscriptDoneUiEvent(): RtaUiResponseAudioTranscriptDoneEvent {
    return RtaUiResponseAudioTranscriptDoneEvent(
        eventId = eventId,
        itemId = itemId,
        contentIndex = contentIndex,
        outputIndex = outputIndex,
        responseId = responseId,
        transcript = transcript
    )
}
