/*
 * Builds a 24 dp filled play-triangle icon on first read and caches it in a file-level nullable
 * field, so later reads of `Defaults.Empty.playArrow` return the same `ImageVector` instead of
 * rebuilding it.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import holders.Defaults

// Built on first access, then reused
private var playArrowIcon: ImageVector? = null

public val Defaults.Empty.playArrow: ImageVector
    get() {
        // Copying the mutable top-level var into a local lets the null check smart-cast it.
        val currentIcon = playArrowIcon
        if (currentIcon != null) {
            return currentIcon
        }
        val newIcon = ImageVector.Builder(
            name = "Filled.PlayArrow",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = DefaultFillType
            ) {
                // Traced points: start (8,5), down 14 to (8,19), then (+11,−7) to (19,12), and
                // close back to (8,5), giving a right-pointing triangle.
                moveTo(8f, 5f)
                verticalLineToRelative(14f)
                lineToRelative(11f, -7f)
                close()
            }
        }.build()
        // Once stored, every later getter call returns early with the cached icon.
        playArrowIcon = newIcon
        return newIcon
    }
