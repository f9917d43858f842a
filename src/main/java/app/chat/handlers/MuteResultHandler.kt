/*
 * Reports mute state with a non-null description and start, end and remaining duration as Long
 * values.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException

interface MuteResultHandler {
    fun onMuteResult(
        isMuted: Boolean, description: String,
        startAt: Long, endAt: Long,
        remainingDuration: Long, exception: SendbirdException?
    )
}
