/*
 * Suspends until a Play services Task completes and wraps its outcome in a Result: the value on
 * success, the thrown exception on failure, or a CancellationException when the task is cancelled.
 */
package app.network

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result as Result2
import result.error
import result.success

suspend fun <T> Task<T>.awaitResult(): Result2<Throwable, T> = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { result -> cont.resume(success(result)) }
    addOnFailureListener { exception -> cont.resume(error(exception)) }
    addOnCanceledListener { cont.resume(error(CancellationException("Task was cancelled"))) }
}
