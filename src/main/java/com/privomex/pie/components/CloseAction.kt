package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * Sealed, so a `when` over None and Close needs no else branch.
 */
@Immutable
sealed interface CloseAction {
    /**
     * Use when no close affordance should be shown.
     */
    data object None : CloseAction

    /**
     * Use when the toast should expose a close action.
     *
     * @param contentDescription Accessibility label used for the close button.
     */
    data class Close(val contentDescription: String) : CloseAction
}
