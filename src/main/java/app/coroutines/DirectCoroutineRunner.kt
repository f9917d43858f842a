/*
 * Starts suspend blocks directly on the calling thread, with no dispatch, and turns their
 * immediate outcome into a value, a thrown exception or COROUTINE_SUSPENDED.
 * startCoroutineUndispatched hands any synchronous result or failure to its completion. The
 * ScopedCoroutine variants use the scope itself as completion, settle its state through
 * makeCompletingOnce and then return or throw to the caller. Both paths unwrap a DispatchException
 * to its cause before reporting it.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopedCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = actualCompletion.context
        // Installs the context's thread-local elements for the body, and the finally block
        // restores them even when the body throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A failure while starting is delivered to the completion and not rethrown, so this
        // function returns normally in every case.
        val cause = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWithException(cause)
        return
    }
    // COROUTINE_SUSPENDED means the coroutine will resume the completion itself later; only a
    // value produced synchronously is passed on here.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}


@PublishedApi
internal fun <T, R> ScopedCoroutine<T>.callUndispatchedRethrow(receiver: R, block: suspend R.() -> T): Any? =
    callUndispatchedInternal(true, receiver, block)

@PublishedApi
internal fun <T, R> ScopedCoroutine<T>.callUndispatched(receiver: R, block: suspend R.() -> T): Any? =
    callUndispatchedInternal(false, receiver, block)

private fun <T, R> ScopedCoroutine<T>.callUndispatchedInternal(
    alwaysRethrow: Boolean, receiver: R, block: suspend R.() -> T
): Any? {
    // The scope is the completion, so a synchronous throw becomes CompletedExceptionally state
    // rather than escaping, except a DispatchException, which handleDispatchException settles and
    // rethrows at once.
    val result = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, this) }.fold(
        onSuccess = { return@fold it },
        onFailure = { if (it is DispatchException) handleDispatchException(it) else CompletedExceptionally(it) }
    )
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller suspends and receives the final state later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterResume()
    return if (state is CompletedExceptionally) {
        // An own timeout is only rethrown when the block itself failed
        if (alwaysRethrow || shouldRethrow(state.cause)) throw state.cause
        when (result) {
            is CompletedExceptionally -> throw result.cause
            else -> result
        }
    } else {
        unboxState(state)
    }
}

/**
 * Returns false only for a timeout raised by this same scope; a timeout belonging to another
 * coroutine, or any other exception, is rethrown.
 */
private fun ScopedCoroutine<*>.shouldRethrow(cause: Throwable): Boolean {
    return cause !is TimeoutCancellationException || cause.coroutine !== this
}

private fun ScopedCoroutine<*>.handleDispatchException(e: DispatchException): Nothing {
    resumeWithState(CompletedExceptionally(e.cause))
    throw e.cause
}
