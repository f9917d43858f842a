/*
 * Server event saying buffered input audio was committed as the item named by itemId.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * previousItemId defaults to null, so decoding succeeds when "previous_item_id" is absent;
 * "event_id" and "item_id" have no default and must be present.
 */
@Serializable
@SerialName("input_audio_buffer.committed")
public data class RtaInputAudioBufferCommittedEvent(
    @SerialName("event_id")
    public val eventId: String,
    @SerialName("previous_item_id")
    public val previousItemId: String? = null,
    @SerialName("item_id")
    public val itemId: String
) : RtaServerEvent()
