package com.renvalio.widgets.compose

import androidx.compose.runtime.Composable

/**
 * Configuration for one pane in [FlexyLayout].
 *
 * @property content The composable content for this pane, or null for none.
 * @property weight The relative width weight when the layout is horizontal.
 * If both weights are 0, the width is split evenly.
 */
public data class FlexySlot(
    val content: (@Composable () -> Unit)?,
    val weight: Float,
)
