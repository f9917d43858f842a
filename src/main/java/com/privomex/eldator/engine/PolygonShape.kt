/*
 * Compose Shape that builds a closed outline from points in fractional coordinates. Each point is
 * scaled by the layout size, so (0.5, 1) on a 200×100 box lands at (100, 100). The first point
 * starts the path and the path closes back to it.
 */
package com.privomex.eldator.engine

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class PolygonShape(private val points: List<Pair<Float, Float>>) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(
        Path().apply {
            points.forEachIndexed { i, (x, y) ->
                val px = x * size.width
                val py = y * size.height
                if (i == 0) moveTo(px, py) else lineTo(px, py)
            }
            close()
        }
    )

    companion object
}
