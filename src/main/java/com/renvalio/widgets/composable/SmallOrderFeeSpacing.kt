/*
 * Defines three dp spacings, where spacingLarge is medium plus small, giving 37.dp.
 */
package com.renvalio.widgets.composable

import androidx.compose.ui.unit.dp

@Suppress("unused")
object SmallOrderFeeSpacing {
    val spacingSmall = 16.dp
    val spacingMedium = 21.dp
    val spacingLarge = spacingMedium + spacingSmall
}
