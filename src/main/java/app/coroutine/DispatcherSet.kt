package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Small holder for the standard dispatchers consumers access via
 * [ScopeProvider].
 */
abstract interface DispatcherSet {
    /**
     * ScopeProvider always hands out StandardDispatchers as this set.
     */
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val unconfined: CoroutineDispatcher

    // The same dispatchers under the names the callers use.
    val defaultDispatcher: CoroutineDispatcher get() = default
    val mainDispatcher: CoroutineDispatcher get() = main
    val unconfinedDispatcher: CoroutineDispatcher get() = unconfined

    // `dispatcher` is the I/O one: its callers (migration, SDK start) run I/O work.
    val dispatcher: CoroutineDispatcher get() = io

    fun defaultDispatcher(): CoroutineDispatcher = default
    fun mainDispatcher(): CoroutineDispatcher = main
    fun ioDispatcher(): CoroutineDispatcher = io
    fun unconfinedDispatcher(): CoroutineDispatcher = unconfined
}
