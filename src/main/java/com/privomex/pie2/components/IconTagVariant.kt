/*
 * Puts two colour enums under one sealed interface, so a component can take either a button
 * variant or a status colour as one parameter type, and a `when` over it must cover both enums.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Color token variants for components.
 */
@Immutable
sealed interface IconTagVariant {

    /** Button color variants */
    enum class ButtonVariant : IconTagVariant {
        Neutral,
        NeutralAlternative,
        Ghost,
        Outline,
        Translucent,
        Information,
        Success,
        Warning,
        Error,
        Brand02,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08
    }

    /** Status color variants */
    enum class StatusColor : IconTagVariant {
        /**
         * StatusColor reuses some ButtonVariant names, but it is a separate enum, so
         * StatusColor.Neutral and ButtonVariant.Neutral are different values and never equal.
         */
        Neutral,
        Information,
        Success,
        Warning,
        Error,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08
    }
}
