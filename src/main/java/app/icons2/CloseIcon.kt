/*
 * Supplies a 24-by-24 dp outlined close icon as an extension property on Icons.Outlined. The
 * getter builds the ImageVector on the first read and stores it in a file-private field. Every
 * later read returns that same instance.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons

/**
 * This stays null until closeIcon is first read, and afterward holds the one vector that was
 * built.
 */
private var cachedCloseIcon: ImageVector? = null

val Icons.Outlined.closeIcon: ImageVector
    get() {
        val existingClose = cachedCloseIcon
        if (existingClose != null) return existingClose

        // The viewport is 24 units in each direction, matching the 24 dp default size, so path
        // coordinates map one to one onto dp.
        val newClose = ImageVector.Builder(
            name = "Outlined.Close",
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
                // Twelve line segments and a close trace one outline of an X whose arms meet
                // around the point (12, 12). The outline is filled solid black.
                moveTo(19f, 6.41f)
                lineTo(17.59f, 5f)
                lineTo(12f, 10.59f)
                lineTo(6.41f, 5f)
                lineTo(5f, 6.41f)
                lineTo(10.59f, 12f)
                lineTo(5f, 17.59f)
                lineTo(6.41f, 19f)
                lineTo(12f, 13.41f)
                lineTo(17.59f, 19f)
                lineTo(19f, 17.59f)
                lineTo(13.41f, 12f)
                lineTo(19f, 6.41f)
                close()
            }
        }.build()

        cachedCloseIcon = newClose
        return newClose
    }
