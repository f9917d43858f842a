/*
 * Delivers a parent message and its thread messages, both non-null, plus a nullable exception.
 */
package app.chat.handlers

import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException

interface ThreadMessagesHandler {
    fun onResult(parentMessage: BaseMessage, threadMessages: List<BaseMessage>, e: SendbirdException?)
}
