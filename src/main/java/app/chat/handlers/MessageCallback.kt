/*
 * Delivers a UserMessage or a SendbirdException; either may be null.
 */
package app.chat.handlers

import app.messageform.UserMessage
import com.sendbird.android.exception.SendbirdException

interface MessageCallback {
    fun onResult(message: UserMessage?, exception: SendbirdException?)
}
