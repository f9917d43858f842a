/*
 * Named anchor points given as fractions of a box's width and height, from (0,0) at TopLeading to
 * (1,1) at BottomTrailing; Custom holds Offset.Unspecified.
 */
package app.motion.model

import androidx.compose.ui.geometry.Offset

enum class Arrangement(val anchor: Offset) {
    Center(Offset(0.5f, 0.5f)),
    TopLeading(Offset(0.0f, 0.0f)),
    Top(Offset(0.5f, 0.0f)),
    TopTrailing(Offset(1.0f, 0.0f)),
    Leading(Offset(0.0f, 0.5f)),
    Trailing(Offset(1.0f, 0.5f)),
    BottomLeading(Offset(0.0f, 1.0f)),
    Bottom(Offset(0.5f, 1.0f)),
    BottomTrailing(Offset(1.0f, 1.0f)),
    Custom(Offset.Unspecified)
}
