/*
 * Provides a composable shape that covers a thin strip along the bottom edge of its bounds, with
 * lineThickness converted to pixels using the current density.
 */
package com.privomex.pie.utils

import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

val lineThickness = 1.dp

/**
 * A shape covering a [lineThickness] high strip along the bottom edge of its bounds
 */
val BottomLineShape: Shape
    @Composable get() {
        // The conversion happens outside GenericShape because its builder lambda is not composable
        // and cannot read LocalDensity.
        val thicknessPx = LocalDensity.current.run { lineThickness.toPx() }
        return GenericShape { size, _ ->
            moveTo(x = 0f, y = size.height)
            lineTo(x = size.width, y = size.height)
            // For a 100 px tall shape with 3 px thickness, the strip spans y 97 to 100.
            lineTo(x = size.width, y = size.height - thicknessPx)
            lineTo(x = 0f, y = size.height - thicknessPx)
        }
    }
