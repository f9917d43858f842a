package handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User

/**
 * Gets the authenticated user, or null with the exception when authentication failed.
 */
fun interface AuthenticationHandler {
    fun onResult(user: User?, exception: SendbirdException?)
}
