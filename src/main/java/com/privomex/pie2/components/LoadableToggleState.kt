package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Represents the state of a loadable toggle component.
 * This state is either [Enabled], [Disabled], or [Loading].
 */
@Immutable
sealed interface LoadableToggleState {

    /**
     * Represents the enabled state of a loadable toggle.
     */
    @Immutable
    data object Enabled : LoadableToggleState

    /**
     * Represents the disabled state of a loadable toggle.
     */
    @Immutable
    data object Disabled : LoadableToggleState

    /**
     * Represents the loading state of a loadable toggle.
     * Contains a [contentDescription] for accessibility.
     *
     * @property contentDescription The accessibility description for the loading state.
     */
    @Immutable
    data class Loading(val contentDescription: String? = null) : LoadableToggleState

    /**
     * fromEnabled never yields Loading, so a toggle that must show progress has to build Loading
     * directly, optionally passing a content description for accessibility.
     */
    companion object {
        /**
         * Creates a [LoadableToggleState] based on the [enabled] state.
         *
         * @param enabled A boolean indicating whether the toggle is enabled.
         * @return [Enabled] if [enabled] is true, [Disabled] otherwise.
         */
        fun fromEnabled(enabled: Boolean): LoadableToggleState = if (enabled) Enabled else Disabled
    }
}
