package com.sendbird.android.internal.message

import app.commandtype.MessageEventType
import com.sendbird.android.channel.MessageType

/**
 * The kind of message a frame or a message's JSON carries, which MessageFactory builds it as. Written
 * from its callers: MessageFactory reads it from a message's "type" (the wire value of
 * [MessageType]) or a frame's type name, and has one branch per kind; a broadcast frame (BRDM) is an
 * admin message, as AdminMessage says.
 */
enum class MessageKind {
    USER_MESSAGE,
    FILE_MESSAGE,
    ADMIN_MESSAGE;

    companion object {
        /** The kind of the given type string; null for a type that is no message. */
        @JvmStatic
        fun fromType(type: String): MessageKind? = when (type) {
            MessageType.USER.value -> USER_MESSAGE
            MessageType.FILE.value -> FILE_MESSAGE
            MessageType.ADMIN.value, MessageEventType.BRDM.name -> ADMIN_MESSAGE
            else -> null
        }
    }
}
