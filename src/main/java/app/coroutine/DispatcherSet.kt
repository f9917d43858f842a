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
}
