package com.renvalio.menu.ui.adapter.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Uses the base width of 343dp on wide screens, otherwise 85% of the screen width
internal fun maxCardWidth(screenWidthDp: Dp): Dp {
    val baseWidth = 343.dp
    // The threshold is 394.45dp. A 400dp screen gives 343dp, and a 360dp screen gives 306dp.
    return if (screenWidthDp >= baseWidth * 1.15f) baseWidth else screenWidthDp * 0.85f
}
