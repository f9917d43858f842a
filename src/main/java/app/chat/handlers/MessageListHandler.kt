/*
 * Delivers a non-null message list along with a nullable SendbirdException.
 */
package app.chat.handlers

import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException

interface MessageListHandler {
    fun onResult(messages: List<BaseMessage>, exception: SendbirdException?)
}
