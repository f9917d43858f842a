/*
 * Reports whether the current window is taller than it is wide.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun isPortrait(): Boolean {
    val context = LocalContext.current
    val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    val widthDp = windowMetrics.bounds.width()
    val heightDp = windowMetrics.bounds.height()

    // Bounds are in pixels, not dp; a square window returns false.
    return widthDp < heightDp
}
