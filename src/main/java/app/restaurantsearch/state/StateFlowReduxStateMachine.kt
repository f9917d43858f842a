package app.restaurantsearch.state

import app.dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.freeletics.flowredux.dsl.FlowReduxStateMachine

/**
 * A StateFlow-based Redux state machine that manages state and action dispatching.
 *
 * @param stateMachine The underlying state machine that handles the business logic
 * @param initialState The initial state of the state machine
 * @param coroutineDispatchers Provides coroutine dispatchers
 */
abstract class StateFlowReduxStateMachine<S : Any, A : Any>(
  private val stateMachine: FlowReduxStateMachine<S, A>,
  initialState: S,
  coroutineDispatchers: DispatcherProvider,
) {
  private val mutableState = MutableStateFlow(initialState)
  val state: StateFlow<S> = mutableState.asStateFlow()
  /**
   * Nothing here cancels this scope.
   */
  private val scope: CoroutineScope =
    CoroutineScope(coroutineDispatchers.mainDispatcher())

  init {
    // Mirrors every emission of the machine into state2; until the first one arrives, state2 holds
    // initialState.
    scope.launch {
      stateMachine.state.collect {
        mutableState.emit(it)
      }
    }
  }

  val state2: StateFlow<S>
    get() = state

  /**
   * Dispatches an action to the underlying state machine.
   * Launches the action processing in the provided coroutine scope.
   *
   * @param action The action to dispatch
   */
  fun dispatch(action: A) {
    // Each action gets its own coroutine, so dispatch returns at once, and actions need not finish
    // in dispatch order.
    scope.launch {
      stateMachine.dispatch(action)
    }
  }
}
