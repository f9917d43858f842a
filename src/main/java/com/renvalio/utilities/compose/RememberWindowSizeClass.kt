package com.renvalio.utilities.compose

import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/**
 * The activity window's width class, recomputed when the window changes size.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun rememberWindowSizeClass(activity: Activity): WindowSize =
    when (calculateWindowSizeClass(activity).widthSizeClass) {
        WindowWidthSizeClass.Compact -> WindowSize.Compact
        WindowWidthSizeClass.Medium -> WindowSize.Medium
        else -> WindowSize.Expanded
    }
