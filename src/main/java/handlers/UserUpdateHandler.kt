package handlers

import com.sendbird.android.exception.SendbirdException

/**
 * Told when the current user's info update is done; the exception is null on success.
 */
fun interface UserUpdateHandler {
    fun onResult(exception: SendbirdException?)
}
