package com.privomex.pie2.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Прямоугольник на всю высоту: левый край на четверти ширины,
 * правый край сдвигается вправо с ростом [fraction].
 */
internal class FractionShape(private val fraction: Float) : Shape {
    internal companion object {
        // Доля ширины, с которой начинается прямоугольник.
        private const val INNER_RECT_RATIO = 0.25f

        // Прирост правого края (в долях ширины) на единицу значения fraction * 10.
        private const val OFF_INNER_RECT_RATIO = 0.05f
    }

    /**
     * layoutDirection and density are not read, so the outline is the same in right-to-left
     * layouts.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline.Rectangle {
        val topLeft =
            Offset(
                size.width * INNER_RECT_RATIO,
                0f,
            )
        // The right edge is (fraction * 0.5 + 0.25) * width. With width 200, fraction 0 gives 50,
        // which is zero width, fraction 1 gives 150, and fraction 1.5 reaches 200. Negative values
        // put the right edge left of the left edge.
        val radius = (fraction * 10 * OFF_INNER_RECT_RATIO + INNER_RECT_RATIO) * size.width
        val rect =
            Rect(
                topLeft = topLeft,
                bottomRight =
                    Offset(
                        radius,
                        size.height,
                    ),
            )
        return Outline.Rectangle(rect)
    }
}
