/*
 * Gives process-level code one entry point to the shared AppScope and the StandardDispatchers set.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * Process-level coroutine entry points.
 */
object ScopeProvider {
    val appScope: CoroutineScope get() = AppScope

    fun dispatchers(): DispatcherSet = StandardDispatchers
}
