/*
 * Holds the payload filter and reply type for message change log requests, built either from
 * defaults or from message list params.
 */
package app.channel.query2

import app.messageform.ReplyType
import messaging.payload.MessagePayloadFilter

internal data class MessageChangeLogsParams(
    var messagePayloadFilter: MessagePayloadFilter,
    var replyType: ReplyType
) {
    /**
     * Runs on every construction, including data class copy(), so each new instance holds the
     * forChangeLogs() form of the filter it was given.
     */
    init {
        messagePayloadFilter = messagePayloadFilter.forChangeLogs()
    }

    companion object {
        fun create(params: MessageListParams? = null): MessageChangeLogsParams {
            val messagePayloadFilter = MessagePayloadFilter.none()
            val replyType = params?.replyType ?: ReplyType.ALL
            return MessageChangeLogsParams(messagePayloadFilter, replyType)
        }

        @JvmStatic
        fun fromParams(params: MessageListParams) = MessageChangeLogsParams(
            params.messagePayloadFilter.copy(),
            params.replyType
        )
    }
}
