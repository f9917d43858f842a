/*
 * Carries a session-created notification as an immutable UI event: a chat id, three Long values
 * and optional metadata, all set once by the constructor. Equality, hashing and the text form all
 * cover the same five fields, so two events match only when every field matches.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

class RtaUiSessionCreatedEvent : RtaUiEvent {
    /**
     * Private, so callers outside the class cannot read it, yet it still decides equality and
     * hashing and appears in toString output.
     */
    private val chatId: String
    val gradStart: Long
    val gradMid: Long
    val gradEnd: Long
    val metadata: Map<String, ConversationEvent.MetadataValue>?

    constructor(
        chatId: String,
        gradStart: Long,
        gradMid: Long,
        gradEnd: Long,
        metadata: Map<String, ConversationEvent.MetadataValue>?
    ) {
        this.chatId = chatId
        this.gradStart = gradStart
        this.gradMid = gradMid
        this.gradEnd = gradEnd
        this.metadata = metadata
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtaUiSessionCreatedEvent) return false

        if (chatId != other.chatId) return false
        if (gradStart != other.gradStart) return false
        if (gradMid != other.gradMid) return false
        if (gradEnd != other.gradEnd) return false
        // Map equality compares entries, so two maps with equal keys and values match whatever
        // their insertion order; null matches only null.
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + gradStart.hashCode()
        result = 31 * result + gradMid.hashCode()
        result = 31 * result + gradEnd.hashCode()
        // Null metadata adds 0, the same as an empty map's hash; this is allowed because equals
        // still tells the two apart.
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RtaUiSessionCreatedEvent(" +
                "chatId=$chatId, " +
                "gradStart=$gradStart, " +
                "gradMid=$gradMid, " +
                "gradEnd=$gradEnd, " +
                "metadata=$metadata" +
                ")"
    }
}
