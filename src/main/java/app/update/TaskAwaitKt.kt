/*
 * Turns a Play services Task into a suspending call that never throws the task's failure. The
 * coroutine resumes with a success or an error value, depending on which listener the task fires.
 */
package app.update

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result as Result2
import result.error
import result.success
import kotlin.coroutines.resume

/**
 * Suspends until the task completes and returns its result or failure as a [Result2].
 */
suspend fun <T> Task<T>.await(): Result2<Throwable, T> {
    return suspendCancellableCoroutine { continuation: CancellableContinuation<Result2<Throwable, T>> ->
        this@await
            .addOnSuccessListener(object : OnSuccessListener<T> {
                override fun onSuccess(result: T) {
                    continuation.resume(result.success())
                }
            })
        // A task ends either successfully or with a failure, so only one of the two listeners
        // resumes the continuation.
        this@await
            .addOnFailureListener(OnFailureListener { exception ->
                continuation.resume(exception.error())
            })
    }
}
