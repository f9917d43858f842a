package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Represents possible states of a toggle.
 */
@Immutable
public sealed interface ToggleState2 {
    /** Enabled toggle state. */
    @Immutable
    public data object ToggleEnabledState : ToggleState2 {
        /**
         * Prints "Enabled", the same as ButtonEnabledState, so toString alone can't tell the two
         * apart.
         */
        override fun toString(): String = "Enabled"
    }

    /**
     * Loading toggle state.
     *
     * Used to indicate loading in the toggle.
     *
     * @param contentDescription Content description of a loading toggle for screen readers.
     */
    @Immutable
    public data class ToggleLoadingState(val contentDescription: String?) : ToggleState2 {
        /**
         * Unlike ButtonLoadingState, there is no default here, so callers must pass the
         * description even when it is null.
         */
        override fun toString(): String = "Loading(contentDescription=$contentDescription)"
    }
}
