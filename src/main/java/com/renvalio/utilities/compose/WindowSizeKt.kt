/*
 * Classifies the screen by its shorter side in dp: under 600 is Compact, under 840 is Medium,
 * otherwise Expanded.
 */
package com.renvalio.utilities.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
@Deprecated("")
fun getWindowSize(): WindowSize {
    val configuration = LocalConfiguration.current
    // For example, 900×500 dp gives 500, which is Compact.
    val shorterSide = if (configuration.screenWidthDp > configuration.screenHeightDp) {
        configuration.screenHeightDp
    } else {
        configuration.screenWidthDp
    }
    return when {
        shorterSide < 600 -> WindowSize.Compact
        shorterSide < 840 -> WindowSize.Medium
        else -> WindowSize.Expanded
    }
}
