/*
 * A blocking bridge that runs a suspend body, then passes its result to a callback before
 * returning.
 */
package app.coroutine.async

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking

/**
 * A callback-based coroutine API
 */
@Deprecated("")
@OptIn(InternalCoroutinesApi::class)
fun <T> runBlockingSuspend(block: (Continuation<T>) -> suspend Unit.() -> T, callback: (T) -> Unit) = runBlocking {
    // block receives the coroutine itself as its Continuation and returns the body, which starts
    // with receiver Unit. Because the scope joins runBlocking's job, runBlocking waits for it to
    // finish.
    CallbackScope(callback, coroutineContext).let { it.start(CoroutineStart.DEFAULT, Unit, block(it)) }
}
