/*
 * Holds the transcribed text decoded from a serialized transcription response.
 */
package com.privomex.assistant.sdk.clients.transcription.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenAiTranscriptionResponse(
    val text: String,
)
