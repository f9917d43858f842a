/*
 * Draws a full-width 12dp band in the contentQuaternary colour, with optional vertical spacing,
 * plus a themed preview.
 */
package app.rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun RewardsDivider(
    modifier: Modifier = Modifier,
    spaced: Boolean = true,
) {

    // Padding comes before background, so the small vertical spacing stays outside the coloured
    // band. When spaced is false, the band touches its neighbours.
    val divider = Modifier
        .padding(vertical = if (spaced) JetThemeValues.spacings.small else 0.dp)
        .background(JetThemeValues.colors.contentQuaternary)
        .fillMaxWidth()
        .height(12.dp)

    // The caller's modifier is applied first, so any size or padding it sets wraps the divider's
    // own chain, as the 100dp preview shows.
    Box(modifier = modifier then divider)
}

@Preview
@Composable
private fun RewardsDividerPreview() {
    JetBridgeTheme(true) {
        RewardsDivider(modifier = Modifier.size(100.dp))
    }
}
