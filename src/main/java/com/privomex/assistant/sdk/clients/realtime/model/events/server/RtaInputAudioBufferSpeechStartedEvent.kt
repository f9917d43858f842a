/*
 * Server event saying speech was detected in the input audio buffer, with its start offset in
 * milliseconds and the related item id.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * None of the three fields has a default, so decoding fails if any key is missing.
 */
@Serializable
@SerialName("input_audio_buffer.speech_started")
public data class RtaInputAudioBufferSpeechStartedEvent(
    @SerialName("event_id")
    public val eventId: String,
    @SerialName("audio_start_ms")
    public val audioStartMs: Int,
    @SerialName("item_id")
    public val itemId: String
) : RtaServerEvent()
