/*
 * Holds a value in a state flow that stays null until setState first runs, and getState exposes it
 * read-only.
 */
package app.carousel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

open class ObservableState<T : Any> {
    private val state = MutableStateFlow<T?>(null)

    fun setState(value: T) {
        state.value = value
    }

    fun getState() = state.asStateFlow()
}
