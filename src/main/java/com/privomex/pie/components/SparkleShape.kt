/*
 * Provides a Compose Shape whose outline is a fixed five-pointed path defined in a 32 by 32
 * coordinate space. The path is scaled to whatever size it is asked for. createOutline turns the
 * size into a scale factor by dividing by 32. createPath then feeds each coordinate through
 * helpers that multiply x by the width factor and y by the height factor. The object keeps no
 * state, and each outline request builds a new Path.
 */
package com.privomex.pie.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@Suppress("MagicNumber", "MayBeConst")
public object SparkleShape : Shape {
    /**
     * Scales all three cubic control points separately on each axis, so a non-square size
     * stretches the curve.
     */
    private fun scaledCubicTo(
        path: Path,
        size: Size,
        x1: kotlin.Float,
        y1: kotlin.Float,
        x2: kotlin.Float,
        y2: kotlin.Float,
        x3: kotlin.Float,
        y3: kotlin.Float
    ) {
        path.cubicTo(
            x1 * size.width,
            y1 * size.height,
            x2 * size.width,
            y2 * size.height,
            x3 * size.width,
            y3 * size.height
        )
    }

    private fun scaledLineTo(path: Path, size: Size, x: kotlin.Float, y: kotlin.Float) {
        path.lineTo(x * size.width, y * size.height)
    }

    private fun scaledMoveTo(path: Path, size: Size, x: kotlin.Float, y: kotlin.Float) {
        path.moveTo(x * size.width, y * size.height)
    }

    /**
     * Here size holds scale factors, not pixels. For a 64 by 64 shape the factor is 2, so the top
     * point (15.9999, 2.5601) lands near (32, 5.12).
     */
    private fun createPath(size: Size): Path =
        Path().apply {
            // Straight segments form the star's arms, and each pair of cubic curves rounds one
            // inner corner between two arms.
            scaledMoveTo(this, size, 24.6012f, 29.0288f)
            scaledLineTo(this, size, 16.4024f, 24.7501f)
            scaledCubicTo(this, size, 16.2769f, 24.6841f, 16.1373f, 24.6497f, 15.9955f, 24.6497f)
            scaledCubicTo(this, size, 15.8538f, 24.6497f, 15.7141f, 24.6841f, 15.5887f, 24.7501f)
            scaledLineTo(this, size, 7.3987f, 29.0288f)
            scaledLineTo(this, size, 8.9999f, 19.9026f)
            scaledCubicTo(this, size, 9.0229f, 19.7633f, 9.0118f, 19.6205f, 8.9676f, 19.4864f)
            scaledCubicTo(this, size, 8.9234f, 19.3523f, 8.8474f, 19.2309f, 8.7462f, 19.1326f)
            scaledLineTo(this, size, 2.0874f, 12.6663f)
            scaledLineTo(this, size, 11.2487f, 11.3363f)
            scaledCubicTo(this, size, 11.3888f, 11.3153f, 11.5218f, 11.2605f, 11.6361f, 11.1766f)
            scaledCubicTo(this, size, 11.7504f, 11.0928f, 11.8427f, 10.9824f, 11.9049f, 10.8551f)
            scaledLineTo(this, size, 15.9999f, 2.5601f)
            scaledLineTo(this, size, 20.0949f, 10.8551f)
            scaledCubicTo(this, size, 20.1571f, 10.9824f, 20.2494f, 11.0928f, 20.3637f, 11.1766f)
            scaledCubicTo(this, size, 20.478f, 11.2605f, 20.611f, 11.3153f, 20.7512f, 11.3363f)
            scaledLineTo(this, size, 29.9124f, 12.6663f)
            scaledLineTo(this, size, 23.2887f, 19.1326f)
            scaledCubicTo(this, size, 23.1874f, 19.2309f, 23.1114f, 19.3523f, 23.0672f, 19.4864f)
            scaledCubicTo(this, size, 23.023f, 19.6205f, 23.0119f, 19.7633f, 23.0349f, 19.9026f)
            scaledLineTo(this, size, 24.6012f, 29.0288f)
            // Closing joins the last point back to the starting point so the outline is a filled,
            // closed region.
            close()
        }

    /**
     * Layout direction and density are ignored. A 48 by 24 size gives factors of 1.5 and 0.75,
     * which stretches the star horizontally.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(
            path = createPath(
                Size(
                    width = size.width / 32,
                    height = size.height / 32,
                )
            ),
        )
}
