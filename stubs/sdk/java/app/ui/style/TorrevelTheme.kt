// Stand-in for the benefits SDK's public theme (TorrevelTheme and its spacing scale), which the project
// does not hold: a Material 3 theme, light or dark, that provides the spacing the SDK's screens read.
package app.ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class TorrevelSpacing(
    val itemSpacing: Dp = 8.dp,
    val m: Dp = 12.dp,
    val medium: Dp = 12.dp,
    val large: Dp = 16.dp,
    val xxxl: Dp = 32.dp
)

private val LocalTorrevelSpacing = staticCompositionLocalOf { TorrevelSpacing() }

@Composable
fun spacing(): TorrevelSpacing = LocalTorrevelSpacing.current

@Composable
fun TorrevelTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(LocalTorrevelSpacing provides TorrevelSpacing(), content = content)
    }
}
