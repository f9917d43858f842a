package rewards3

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.timeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A Duration of five seconds (5000 ms), not a raw millisecond count.
 */
private val timeoutMillis = 5.toDuration(DurationUnit.SECONDS)

/**
 * Extension function on Flow to add timeout behavior that swallows only TimeoutCancellationException.
 * Other exceptions continue to propagate normally.
 */
internal fun <T> Flow<T>.timeoutWithoutException(): Flow<T> {
    // The timeout restarts with each emitted item. On expiry, the flow completes normally after
    // the items already emitted.
    return this
        .timeout(timeoutMillis)
        .catch { throwable ->
            // Only swallow TimeoutCancellationException, let other exceptions propagate
            if (throwable !is TimeoutCancellationException) throw throwable
        }
}
