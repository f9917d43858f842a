package app.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import holders.Defaults

/**
 * The additional-products icon, a plain filled square; built once on first use.
 */
object AdditionalProducts {
    private val icon: ImageVector by lazy {
        ImageVector.Builder(
            name = "Filled.AdditionalProducts",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).path(fill = SolidColor(Color.Black)) {
            moveTo(4f, 4f)
            lineTo(20f, 4f)
            lineTo(20f, 20f)
            lineTo(4f, 20f)
            close()
        }.build()
    }

    @Composable
    fun getIcon(holder: Defaults.Empty): Painter = rememberVectorPainter(icon)
}
