/*
 * A coroutine whose successful result is handed to a callback.
 */
package app.coroutine.async

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class CallbackScope<T>(
    private val callback: (T) -> Unit,
    coroutineContext: CoroutineContext
) : AbstractCoroutine<T>(coroutineContext, true, true) {

    /**
     * AbstractCoroutine calls this only on normal completion, so failures and cancellation never
     * reach the callback.
     */
    override fun onCompleted(value: T) {
        callback(value)
    }
}
