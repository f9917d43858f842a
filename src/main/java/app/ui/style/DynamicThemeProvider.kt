/*
 * Maps the given ApiThemes to a DynamicTheme for the system's current light or dark mode and
 * provides it to content. dynamicTheme() reads the provided value, or a default DynamicTheme when
 * no provider encloses the caller.
 */
package app.ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.torrevel.sdk.data.api.models.ApiThemes

/**
 * A static local makes Compose recompose the whole provided subtree when the theme changes, not
 * only the readers.
 */
private val DynamicThemeLocal = staticCompositionLocalOf { defaultTheme() }
    @Composable
    fun DynamicThemeProvider(
        themes: ApiThemes?,
        content: @Composable () -> Unit,
    ) {
        val isDarkMode = isSystemInDarkTheme()
        val dynamicTheme = ThemeMapper.toTheme(
            apiThemes = themes,
            isDarkMode = isDarkMode,
        )
        
        CompositionLocalProvider(DynamicThemeLocal provides dynamicTheme, content = content)
    }

    private fun defaultTheme(): DynamicTheme {
        return DynamicTheme()
    }

    @Composable
    fun dynamicTheme(): DynamicTheme {
        return DynamicThemeLocal.current
    }
