/*
 * Resumes a coroutine continuation from an OutcomeReceiver callback. The inherited AtomicBoolean
 * marks delivery: only the first onResult or onError call to win compareAndSet resumes the
 * continuation, and any later calls are ignored, because a continuation can be resumed only once.
 */
package coroutine.outcome

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        if (compareAndSet(false, true))
            continuation.resume(result)
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true))
            continuation.resumeWithException(error)
    }

    override fun toString(): String =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
