package store

import kotlinx.coroutines.flow.g_2

interface Store<State: Any, Action> {

    val state: g_2<State>

    /**
     * Suspends, so callers must dispatch from within a coroutine.
     */
    suspend fun dispatch(action: Action)

}
