package com.privomex.tellenia.ui.composable

import androidx.compose.ui.unit.Dp

/**
 * Sizes of [TelleNiaPromptWithImage]: its column is no wider than a large card, and its image is
 * as wide as a small card.
 */
internal object TelleNiaPromptDefaults {
    val maxContentWidth: Dp = CardSizes.largeWidth
    val imageSize: Dp = CardSizes.smallWidth
}
