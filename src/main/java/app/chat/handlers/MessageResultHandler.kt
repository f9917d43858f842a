/*
 * Delivers one BaseMessage or a SendbirdException; either may be null.
 */
package app.chat.handlers

import app.messageform.BaseMessage
import com.sendbird.android.exception.SendbirdException

interface MessageResultHandler {
    fun onResult(message: BaseMessage?, exception: SendbirdException?)
}
