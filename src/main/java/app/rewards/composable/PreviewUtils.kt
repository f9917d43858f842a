/*
 * Wraps preview content in JetBridgeTheme and sets sectionPaddingLocal to 30dp on every side, so
 * previews show section padding instead of the zero default.
 */
package app.rewards.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme

@Composable
fun JetBridgeThemePreviewWithContentPadding(block: @Composable () -> Unit) {
    JetBridgeTheme(true) {
        CompositionLocalProvider(sectionPaddingLocal provides PaddingValues(30.dp)) {
            block()
        }
    }
}
