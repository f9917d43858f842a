/*
 * Wraps content in MaterialTheme with a light or dark colour scheme chosen by darkTheme, which
 * defaults to the system setting.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only background and onBackground are set here; other colour roles keep their Material 3
 * defaults.
 */
private val LightColorScheme = lightColorScheme(
    background = Color.White,
    onBackground = Color.Black,
)

private val DarkColorScheme = darkColorScheme(
    background = Color.Black,
    onBackground = Color.White,
)

@Composable
fun UiComposeAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit,
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    MaterialTheme(
        colorScheme = colorScheme,
        content = content,
    )
}
