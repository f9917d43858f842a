/*
 * Maps window width and height size classes to a Screen2 that pairs a ScreenSize with an
 * Orientation.
 */
package app.ui

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

val WindowSizeClass.paneConfig: Screen2
    get() {
        // A compact value in either dimension means Phone. Width is checked first, so compact
        // width with compact height gives Portrait.
        return if (windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
            windowHeightSizeClass == WindowHeightSizeClass.COMPACT
        ) {
            Screen2(
                ScreenSize.Phone,
                if (windowWidthSizeClass == WindowWidthSizeClass.COMPACT) Orientation.Portrait else Orientation.Landscape,
            )
        } else if (windowWidthSizeClass == WindowWidthSizeClass.MEDIUM &&
            windowHeightSizeClass == WindowHeightSizeClass.EXPANDED
        ) {
            Screen2(
                ScreenSize.Tablet,
                Orientation.Portrait,
            )
        } else {
            // Covers every other pair, for example expanded width with medium height, or medium
            // width with medium height.
            Screen2(ScreenSize.Tablet, Orientation.Landscape)
        }
    }

/**
 * Reads the current window adaptive info, so it only works inside composition.
 */
@Composable
fun requireWindowSizeClass(): WindowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
