/*
 * Chooses which JetTheme wraps the composable content. The deprecated legacy entry always
 * delegates to the theme package's JetTheme, while JetBridgeTheme picks one of two JetTheme
 * functions based on a flag.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import theme.JetTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass

@Deprecated("Use JetBridgeTheme")
@Composable
fun JetBridgeLegacyTheme(
    systemInDarkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    JetTheme(systemInDarkTheme, windowSizeClass, content)
}

/**
 * When userInfo is true, only the dark-mode flag and content reach app.theme3.JetTheme, and
 * windowSizeClass is ignored; otherwise all three arguments go to the theme package's JetTheme,
 * matching the legacy entry.
 */
@Composable
fun JetBridgeTheme(
    userInfo: Boolean = false,
    systemInDarkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    // userInfo selects the theme2 JetTheme, which takes no window size class
    if (userInfo) {
        app.theme3.JetTheme(systemInDarkTheme, content)
    } else {
        JetTheme(systemInDarkTheme, windowSizeClass, content)
    }
}
