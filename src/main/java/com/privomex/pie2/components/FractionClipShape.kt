package com.privomex.pie2.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Clips to the leading [fraction] (0 to 1) of the width: from the left edge, or from the right edge
 * in right-to-left layouts. A rating star drawn full under it shows as partly filled.
 */
internal class FractionClipShape(private val fraction: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width * fraction.coerceIn(0f, 1f)
        return Outline.Rectangle(
            if (layoutDirection == LayoutDirection.Rtl) {
                Rect(size.width - width, 0f, size.width, size.height)
            } else {
                Rect(0f, 0f, width, size.height)
            },
        )
    }
}
