/*
 * Draws a small filled circle in the theme's separator colour to divide inline items.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme3.AppShapes
import app.theme3.JetThemeValues

@Composable
public fun DotSeparator() {
    // Padding comes before size, so the 2dp dot sits in a 10dp-wide footprint; clip comes before
    // background, so the fill stays circular.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(2.dp)
            .clip(AppShapes.circle)
            .background(JetThemeValues.colors.separator)
    )
}
