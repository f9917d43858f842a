/*
 * Carries one transcript text fragment, located by response, item, output and content indices.
 */
package com.privomex.assistant.sdk.realtime.uievents

data class RtaUiResponseAudioTranscriptDeltaEvent(
    val eventId: String,
    val responseId: String,
    val itemId: String,
    val outputIndex: Int,
    val contentIndex: Int,
    val delta: String,
) : RtaUiEvent()
