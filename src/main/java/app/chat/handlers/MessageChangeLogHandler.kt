/*
 * Reports updated messages and deleted message ids together, with a hasMore flag, a nullable token
 * and a nullable exception.
 */
package app.chat.handlers

import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException

interface MessageChangeLogHandler {
    fun onMessagesChangeLogReceived(
        updatedMessages: List<BaseMessage?>?,
        deletedMessageIds: List<Long?>?,
        hasMore: Boolean,
        token: String?,
        e: SendbirdException?
    )
}
