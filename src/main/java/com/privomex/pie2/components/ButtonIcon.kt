package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Icon slot content for buttons.
 *
 * Use [Default] for the default icon, or [Custom] to supply a specific [IconContent.DecorativeIcon].
 */
@Immutable
sealed interface ButtonIcon {
    /** Default icon. */
    @Immutable
    data object Default : ButtonIcon
    /** Custom icon supplied by the caller. */
    @Immutable
    data class Custom(val icon: IconContent.DecorativeIcon) : ButtonIcon
}
