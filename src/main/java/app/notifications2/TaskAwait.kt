/*
 * Adapts a Play services Task to a suspending call that returns an Either instead of throwing.
 */
package app.notifications2

import arrow.core.Either
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T> Task<T>.await(): Either<Throwable, T> {
    return awaitResult()
}

private suspend fun <T> Task<T>.awaitResult(): Either<Throwable, T> {
    return suspendCancellableCoroutine { continuation ->
        addOnSuccessListener {
            continuation.resume(Either.Right(it))
        }
        addOnFailureListener {
            continuation.resume(Either.Left(it))
        }
        // Cancellation is returned as a Left holding a CancellationException rather than thrown,
        // so the calling coroutine keeps running.
        addOnCanceledListener {
            continuation.resume(Either.Left(CancellationException("Task was cancelled")))
        }
    }
}
