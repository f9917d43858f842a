/*
 * Store contract: state is observed as a Flow, and actions are dispatched by suspending.
 */
package store

import kotlinx.coroutines.flow.Flow

interface Store<State: Any, Action> {

    val state: Flow<State>

    suspend fun dispatch(action: Action)

}
