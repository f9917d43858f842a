/*
 * Fills its parent with a background color, the theme background by default, and centers one
 * extra-large brand spinner; the preview renders it inside JetBridgeTheme.
 */
package content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.PieColor
import app.theme3.ThemeValues
import app.theme.JetBridgeTheme

@Composable
fun LoadingContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ThemeValues.colors.background,
) {
    // The caller's modifier comes first in the chain, so fillMaxSize and the background are
    // applied after anything the caller sets, such as padding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        PieSpinner(PieSize2.ExtraLarge, PieColor.Brand)
    }
}

@Composable
private fun LoadingContentPreview() {
    JetBridgeTheme(true) {
        LoadingContent()
    }
}
