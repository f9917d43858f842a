package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Sealed, so a when over ColorRole2 is exhaustive once both enums are covered. Names such as
 * Neutral exist in both, so qualify them.
 */
@Immutable
sealed interface ColorRole2 {
    enum class StatusRole : ColorRole2 {
        Neutral,
        Information,
        Success,
        Error,
        Warning,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08,
    }

    enum class SurfaceRole : ColorRole2 {
        Neutral,
        NeutralAlternative,
        Ghost,
        Outline,
        Translucent,
        Information,
        Success,
        Error,
        Warning,
        Brand02,
        Brand03,
        Brand04,
        Brand05,
        Brand06,
        Brand08,
    }
}
