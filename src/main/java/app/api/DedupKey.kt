/*
 * Pairs an event id with a command type as an immutable value whose equality and hash depend on
 * both fields. This lets keys be stored and compared in hash-based sets such as the one
 * DedupRegistry keeps.
 */
package app.api

import app.commandtype.MessageEventType

class DedupKey(uniqueId: String, commandType: MessageEventType) {
    fun getCommandType(): MessageEventType {
        return commandType
    }

    fun getEventId(): String {
        return eventId
    }

    private val eventId: String
    private val commandType: MessageEventType

    init {
        eventId = uniqueId
        this.commandType = commandType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DedupKey) return false
        val key = other
        if (eventId != key.eventId) return false
        return commandType == key.commandType
    }

    /**
     * This is the usual 31-multiplier combination, so keys that are equal always hash alike and
     * set lookups agree with equals.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + commandType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SocketEventDedupData(uniqueId=$eventId, commandType=$commandType)"
    }
}
