package delay

import com.sendbird.android.auth.internal.utils.Seconds
import com.sendbird.android.exception.SendbirdException
import connection.BusyCommand

/**
 * A busy reply's wait: the reply and when it came (ms). The wait ends retryAfter seconds later.
 */
internal data class DelayedConnectionData(val timestamp: Long, val command: BusyCommand) {
    val retryAfter: Long get() = command.retryAfter

    // The wait left (ms), none when it has run out.
    val remainingRetryAfter: Long get() = Seconds(retryAfter).getRemainingRetryAfter(timestamp).value

    val isExpired: Boolean get() = remainingRetryAfter <= 0L

    // The busy reply's error, telling how long (ms) the caller still has to wait.
    fun createException(remaining: Long): SendbirdException =
        SendbirdException("${command.message} Retry after $remaining ms.", command.code)
}
