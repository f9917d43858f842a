package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Creates a coroutine with the given [receiver] and resumes it through its interceptor.
 * A failure while starting is reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(receiver: R, completion: Continuation<T>) =
    runSafely(completion) {
        // intercepted() sends the first step through the context's dispatcher instead of running
        // it on the calling thread.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Creates a coroutine without a receiver and resumes it through its interceptor.
 * A failure while starting is reported to [completion] and rethrown.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellableWithoutReceiver(completion: Continuation<T>) =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Resumes an already created coroutine through its interceptor.
 * A failure while starting is reported to [fatalCompletion] and rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Any throwable from starting, including one from the dispatcher, reaches the completion before it
 * is rethrown.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        reportStartFailure(completion, e)
    }
}

// Resumes the completion with the failure (unwrapping a DispatchException) and rethrows it
private fun reportStartFailure(completion: Continuation<*>, e: Throwable) {
    // DispatchException wraps the dispatcher's own failure, so its cause is what both the
    // completion and the caller receive.
    val reportException = if (e is DispatchException) e.cause else e
    // The completion is resumed first, so it ends failed even though the caller then gets the same
    // exception.
    completion.resumeWith(Result.failure(reportException))
    throw reportException
}
