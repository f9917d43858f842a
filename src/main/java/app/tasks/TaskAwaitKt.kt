package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * immediately resumes with [CancellationException].
 * There is a **prompt cancellation guarantee**.
 * If the task was already resolved, then the result is returned or exception is thrown regardless
 * of whether the [Job] of the current coroutine is cancelled or not.
 *
 * This function contains suspension point only if the task is incomplete.
 */
suspend fun <T : Any> Task<T>.await(): T {
    return awaitImpl(cancellationTokenSource = null)
}

private suspend fun <T : Any> Task<T>.awaitImpl(
    cancellationTokenSource: CancellationTokenSource?,
): T {
    // A task that is already complete never suspends, so a cancelled Job still gets its result or
    // exception.
    if (!isComplete) {
        return suspendCancellableCoroutine { cont ->
            addOnCompleteListener(DirectExecutor) { task ->
                val exception = task.exception
                if (exception != null) {
                    cont.resumeWithException(exception)
                } else {
                    if (task.isCanceled()) {
                        // A cancelled task cancels the coroutine, so the caller sees
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(task.result)
                    }
                }
            }

            // Coroutine cancellation reaches the task only when a token source is given; await
            // passes null.
            cancellationTokenSource?.let { cts ->
                cont.invokeOnCancellation {
                    cts.cancel()
                }
            }
        }
    }

    // Checked in this order: the exception, then cancellation, then the result.
    val exception = this.exception
    return when {
        exception != null -> throw exception
        isCanceled() -> throw CancellationException("Task $this was cancelled normally.")
        else -> result
    }
}
