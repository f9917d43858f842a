package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.ui.Elevation
import app.ui.surface

/**
 * The elevation's shadows around the given shape, filled with the given colour.
 */
fun Modifier.coloredShadow(elevation: Elevation, color: Color, shape: Shape): Modifier =
    surface(elevation, color, shape)
