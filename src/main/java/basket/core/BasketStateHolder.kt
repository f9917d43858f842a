package basket.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current [BasketState] and exposes it read-only through [state].
 */
class BasketStateHolder {
    private val mutableState = MutableStateFlow<BasketState>(BasketState.Empty)
    val state: StateFlow<BasketState> = mutableState
    fun setState(value: BasketState) {
        // StateFlow skips the emission when the new value equals the current one.
        mutableState.value = value
    }
}
