/*
 * Offers one-shot state handling: consume reads a value and clears it, and reset stores Unit.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Returns null without clearing when the State is not mutable. Otherwise it returns the value and
 * sets the state to null, so a second call gives null.
 */
internal fun <T> State<T?>.consume(): T? =
    (this as? MutableState<T?>)?.let { state ->
        value?.also { state.value = null }
    }

internal fun MutableState<Unit?>.reset() {
    this.value = Unit
}
