package app.shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** The shape a small logo is clipped to (the open banking footer's overlapping bank logos): a circle. */
fun logoShape(): Shape = CircleShape
