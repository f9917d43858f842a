package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.Elevation
import app.ui.surface

/**
 * The elevation's shadows around the given shape, with no background of its own (the element
 * draws its own container).
 */
fun Modifier.elevation(elevation: Elevation, shape: Shape): Modifier =
    surface(elevation, shape = shape)
