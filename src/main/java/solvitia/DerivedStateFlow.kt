/*
 * Exposes a StateFlow whose value is recomputed on each read. Collectors receive distinct
 * emissions from a separate source flow.
 */
package solvitia

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

// A StateFlow whose value is computed on demand, while collectors follow the source flow.
internal class DerivedStateFlow<T>(
    private val valueProvider: () -> T,
    private val sourceFlow: Flow<T>,
) : StateFlow<T> {
    /**
     * No caching: each read calls valueProvider again.
     */
    override val value
        get() = valueProvider()

    /**
     * Each collector starts its own stateIn within its own scope, so upstream collection lasts
     * only as long as that collector does.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            sourceFlow.distinctUntilChanged().stateIn(this).collect(collector)
        }
    }

    /**
     * Holds just the freshly computed value.
     */
    override val replayCache: List<T>
        get() = listOf(value)
}
