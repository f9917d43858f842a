/*
 * Reports an operation's end with only a nullable SendbirdException.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException

interface CompletionHandler {
    fun onResult(exception: SendbirdException?)
}
