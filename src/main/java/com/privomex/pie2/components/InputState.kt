package com.privomex.pie2.components

/**
 * Used to indicate the current state of an input.
 */
enum class InputState {
    /**
     * Input is in enabled state.
     */
    Enabled,

    /**
     * Input is in disabled state.
     */
    Disabled,

    /**
     * Input is in Error state.
     */
    Error;

    /**
     * Empty companion lets other files declare extensions called as InputState.someName.
     */
    companion object
}
