package polling

import app.logging3.DebugLog
import kotlinx.coroutines.delay
import result.Result as Result2

/**
 * Fetches again and again until the result differs from what the caller already has: at most
 * [poll]'s maxRetries further fetches, retryInterval milliseconds apart. The last result is
 * returned either way, and onPollingFinished runs once when polling stops.
 */
class OffersPoller {

    suspend fun <T> poll(
        current: T,
        maxRetries: Int,
        retryInterval: Int,
        fetch: suspend () -> Result2<Throwable, T>,
        hasChanged: (old: T, new: T) -> Boolean,
        onAttempt: (Result2<Throwable, T>) -> Unit,
        tag: String,
        onPollingFinished: () -> Unit,
    ): Result2<Throwable, T> {
        var attempt = 0
        var result = fetch()
        onAttempt(result)
        while (attempt < maxRetries && !result.isChangedFrom(current, hasChanged)) {
            attempt++
            DebugLog.logDebug(tag, "attempt $attempt of $maxRetries")
            delay(retryInterval.toLong())
            result = fetch()
            onAttempt(result)
        }
        onPollingFinished()
        return result
    }

    private fun <T> Result2<Throwable, T>.isChangedFrom(current: T, hasChanged: (T, T) -> Boolean): Boolean =
        this is Result2.Success && hasChanged(current, value)
}
