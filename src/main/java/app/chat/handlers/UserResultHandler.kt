/*
 * Delivers a User or a SendbirdException; either may be null.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User

interface UserResultHandler {
    fun onResult(user: User?, exception: SendbirdException?)
}
