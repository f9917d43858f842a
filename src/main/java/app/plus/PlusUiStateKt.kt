/*
 * Sets or clears the modal of a Content state, retrying compareAndSet until no concurrent update
 * came in between.
 */
package app.plus

import kotlinx.coroutines.flow.MutableStateFlow

internal fun MutableStateFlow<UiState>.dismissModal() {
    while (true) {
        // Throws ClassCastException unless the current state is Content.
        val oldValue = value as UiState.Content
        if (compareAndSet(
                oldValue,
                oldValue.copy(modal = null),
            )
        ) {
            return
        }
    }
}

internal fun MutableStateFlow<UiState>.showModal(modal: PlusModal) {
    while (true) {
        val oldValue = value as UiState.Content
        if (compareAndSet(
                oldValue,
                oldValue.copy(modal = modal),
            )
        ) {
            return
        }
    }
}
