package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Sealed, so a when over TagVariant is exhaustive once both enums are covered. Names such as
 * Neutral exist in both, so qualify them.
 */
@Immutable
sealed interface TagVariant {
    enum class StatusRole : TagVariant {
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

    enum class SurfaceRole : TagVariant {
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
