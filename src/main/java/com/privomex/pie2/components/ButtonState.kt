package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Represents possible states of a button.
 */
@Immutable
public sealed interface ButtonState {

    /** Enabled button state. */
    @Immutable
    public data object ButtonEnabledState : ButtonState {
        /**
         * Replaces the generated name "ButtonEnabledState", so this prints as "Enabled", the same
         * text as ToggleEnabledState.
         */
        override fun toString(): String = "Enabled"
    }

    /** Disabled button state. */
    @Immutable
    public data object ButtonDisabledState : ButtonState {
        /**
         * Prints "Disabled" rather than the generated object name.
         */
        override fun toString(): String = "Disabled"
    }

    /**
     * Loading button state.
     *
     * Used to indicate loading in the button.
     *
     * @param contentDescription Content description of a loading button for screen readers.
     */
    @Immutable
    public data class ButtonLoadingState(val contentDescription: String? = null) : ButtonState {
        /**
         * A missing description prints as "contentDescription=null".
         */
        override fun toString(): String = "Loading(contentDescription=$contentDescription)"
    }

    /**
     * This empty companion lets other files declare extensions on ButtonState.Companion.
     */
    public companion object
}
