package realtime.assistant

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDoneEvent

/**
 * Copies each field unchanged into the UI event; the delta text is passed through as is.
 */
fun ConversationEvent.ResponseAudioTranscriptDeltaEvent.toTranscriptDeltaUiEvent(): RtaUiResponseAudioTranscriptDeltaEvent {
    return RtaUiResponseAudioTranscriptDeltaEvent(
        sessionId = sessionId,
        itemId = itemId,
        contentIndex = contentIndex,
        outputIndex = outputIndex,
        responseId = responseId,
        delta = delta
    )
}

/**
 * Copies appId and clientEventId, which the delta mapping does not, and passes no contentIndex or
 * outputIndex.
 */
fun ConversationEvent.ResponseAudioTranscriptDoneEvent.toTranscriptDoneUiEvent(): RtaUiResponseAudioTranscriptDoneEvent {
    return RtaUiResponseAudioTranscriptDoneEvent(
        sessionId = sessionId,
        appId = appId,
        itemId = itemId,
        responseId = responseId,
        text = text,
        clientEventId = clientEventId
    )
}
