/*
 * Exposes the current top-level MainScreens through a static composition local whose default is
 * null, so reading it outside any provider yields null.
 */
package com.privomex.singleactivity.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

public object LocalTopLevelScreenProvider {
    /**
     * Static locals skip read tracking, so changing a provided value recomposes the whole provided
     * subtree.
     */
    private var localScreenProvider: ProvidableCompositionLocal<MainScreens?> = staticCompositionLocalOf { defaultScreen() }
    private fun defaultScreen(): MainScreens? = null
    public val current: MainScreens?
        @Composable @ReadOnlyComposable get() = localScreenProvider.current
}
