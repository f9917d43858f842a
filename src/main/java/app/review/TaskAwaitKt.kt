/*
 * Bridges a Play services Task into a coroutine. The caller suspends until the task's completion
 * listener fires, then resumes with Success holding the result, or Error holding the exception.
 */
package app.review

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result as Result2
import result.success

suspend fun <T : Any?> Task<T>.await() = awaitResult()

private suspend fun <T : Any?> Task<T>.awaitResult() = suspendCancellableCoroutine<Result2<Throwable, T>> { continuation ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) {
            continuation.resume(success(task.result))
        } else {
            // A failed task can report a null exception, so the Error below falls back to a
            // generic IllegalStateException.
            val exception = task.exception
            continuation.resume(
                Result2.Error(exception ?: IllegalStateException("Unknown error"))
            )
        }
    }
}
