package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.ImmutableMarker

/**
 * Used to indicate the current state of a toggle.
 */
@Immutable
sealed interface ToggleState {
    /**
     * The toggle is in an enabled state.
     */
    @Immutable
    data object Enabled : ToggleState, ImmutableMarker

    /**
     * The toggle is in a disabled state.
     */
    @Immutable
    data object Disabled : ToggleState

    /**
     * The toggle is in an error state.
     *
     * @property label Error message
     */
    @Immutable
    class ErrorState(
        val label: String
    ) : ToggleState, ImmutableMarker

    /**
     * Empty companion lets other files add extensions on ToggleState.Companion. ErrorState is a
     * plain class, so two instances with the same label are not equal.
     */
    companion object
}
