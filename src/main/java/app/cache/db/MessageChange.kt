/*
 * Describes one message-state transition: the message removed (null when there is none), the
 * message written in its place, and the kind of change.
 */
package app.cache.db

import app.messageform.BaseMessage

data class MessageChange(
    val deletedMessage: BaseMessage?,
    val upsertedMessage: BaseMessage,
    val type: MessageChangeType
) {
    enum class MessageChangeType {
        PENDING_CREATED,
        PENDING_TO_FAILED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
        FAILED_TO_PENDING,
        TRANSLATED,
        NOTHING
    }

    /**
     * Renders as [TYPE] oldKey[oldStatus] -> newKey[newStatus]. With no deleted message, both old
     * parts print as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
            .append('[').append(type).append("] ")
            .append(deletedMessage?.messageKey())
            .append('[').append(deletedMessage?.messageStatus()).append("] -> ")
            .append(upsertedMessage.messageKey()).append('[').append(upsertedMessage.messageStatus()).append(']')
        return sb.toString()
    }
}
