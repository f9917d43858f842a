/*
 * Declares the three coroutine dispatchers that callers get through this interface.
 */
package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun defaultDispatcher(): CoroutineDispatcher

    fun mainDispatcher(): CoroutineDispatcher

    fun ioDispatcher(): CoroutineDispatcher
}
