/*
 * Delivers a non-null User list with a nullable SendbirdException.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User

interface UserListHandler {
    fun onResult(users: List<User>, exception: SendbirdException?)
}
