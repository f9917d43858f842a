/*
 * Server event saying the input audio buffer was cleared, under type "input_audio_buffer.cleared";
 * it carries only the event's id.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("input_audio_buffer.cleared")
public data class RtaInputAudioBufferClearedEvent(
    @SerialName("event_id")
    public val eventId: String
) : RtaServerEvent()
