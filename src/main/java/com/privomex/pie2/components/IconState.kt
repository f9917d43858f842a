/*
 * Lists the icon states a button can show: a decorative icon whose selected icon defaults to the
 * same icon, no icon, or a selected tick.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Visual state of the button icon
 */
@Immutable
sealed interface IconState {
    /** Static, decorative icon */
    @Immutable
    data class Icon(
        val icon: IconContent.DecorativeIcon,
        val selectedIcon: IconContent.DecorativeIcon = icon,
    ) : IconState

    @Immutable
    data object NoneIcon : IconState {
        /**
         * Returns a short name in place of the data object's default name.
         */
        override fun toString() = "None"
    }

    @Immutable
    data object SelectedTickIcon : IconState {
        override fun toString() = "SelectedTick"
    }
}
