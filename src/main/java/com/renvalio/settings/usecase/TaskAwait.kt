/*
 * Bridges a Play services Task into a coroutine. The caller suspends until the task completes,
 * then resumes normally on success, or throws the task's exception on failure, falling back to a
 * RuntimeException when none is set.
 */
package com.renvalio.settings.usecase

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The task's result value is discarded; callers learn only whether it succeeded.
 */
suspend fun await(task: Task<*>) = awaitCompletion(task)

private suspend fun awaitCompletion(task: Task<*>) {
    suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        task.addOnCompleteListener {
            if (it.isSuccessful) {
                cont.resume(Unit)
            } else {
                cont.resumeWithException(it.exception ?: RuntimeException("Unknown"))
            }
        }
        task.addOnCanceledListener { cont.cancel() }
    }
}
