package com.privomex.eldator.engine

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** How a node or a layer's background is painted. */
sealed class Fill {
    abstract fun brush(): Brush

    class Solid(val color: Color) : Fill() {
        override fun brush(): Brush = SolidColor(color)
    }

    class Gradient(val gradient: Brush) : Fill() {
        override fun brush(): Brush = gradient
    }

    /** A brush made again on each draw, e.g. a shader whose inputs change every frame. */
    class Dynamic(val make: () -> Brush) : Fill() {
        override fun brush(): Brush = make()
    }
}
