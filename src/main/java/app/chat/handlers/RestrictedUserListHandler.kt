/*
 * Delivers a non-null list of RestrictedUser with a nullable SendbirdException.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.RestrictedUser

interface RestrictedUserListHandler {
    fun onResult(users: List<RestrictedUser>, exception: SendbirdException?)
}
