/*
 * Carries a transcript string keyed by the same identifiers as the delta event.
 */
package com.privomex.assistant.sdk.realtime.uievents

data class RtaUiResponseAudioTranscriptDoneEvent(
    val responseId: String,
    val eventId: String,
    val itemId: String,
    val outputIndex: Int,
    val contentIndex: Int,
    val transcript: String,
) : RtaUiEvent()
