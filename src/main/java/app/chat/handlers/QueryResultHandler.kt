/*
 * Delivers a MessageTemplatesResult or a SendbirdException; either may be null.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import message.templates.MessageTemplatesResult

interface QueryResultHandler {
    fun onResult(queryResult: MessageTemplatesResult?, exception: SendbirdException?)
}
