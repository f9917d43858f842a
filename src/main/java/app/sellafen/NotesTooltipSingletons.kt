/*
 * Holds a shared composable lambda that draws a 24 dp red info-circle icon, used as the
 * NotesTooltip anchor in its preview.
 */
package app.sellafen

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import drawables.PieIconIds

internal object NotesTooltipSingletons {
    /**
     * The InteractionSource argument is ignored, so the icon looks the same whatever the tooltip
     * does.
     */
    val notesTooltipIconLambda: @Composable ((InteractionSource) -> Unit) = {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
            contentDescription = null,
            tint = Color.Red,
            modifier = Modifier.size(24.dp)
        )
    }
}
