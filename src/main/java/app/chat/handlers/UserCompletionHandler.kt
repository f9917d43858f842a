/*
 * Declared as a fun interface, so a lambda taking a nullable User and exception can implement it.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User

fun interface UserCompletionHandler {
    fun onResult(user: User?, exception: SendbirdException?)
}
