package app.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.innerShadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize

/**
 * A base unit of design for UI. A [Surface] represents a piece of the screen with certain
 * traits such as:
 * - Shape
 * - Background
 * - Elevation/Shadow (with optional inner shadow)
 */
@Stable
fun Modifier.elevate(
    elevation: Elevation?,
    brush: Brush? = null,
    shape: Shape = RectangleShape,
): Modifier {
    // Drop shadows come before background and clip, so they sit behind the shape and are not
    // clipped away. A null elevation adds none.
    val shadowed = elevation?.shadows
        ?.fold(this) { root, shadow ->
            root.dropShadow(shape, shadow)
        } ?: this

    val background = if (brush != null) {
        shadowed.background(brush, shape)
    } else {
        shadowed
    }

    // Inner shadows follow the clip, so they stay inside the shape over the background.
    return background.clip(shape)
        .let { modifier ->
            elevation?.insets
                ?.fold(modifier) { m, elevation ->
                    m.innerShadow(shape, elevation)
                } ?: modifier
        }
}

@Stable
fun Modifier.surface(
    elevation: Elevation?,
    color: Color? = null,
    shape: Shape = RectangleShape,
): Modifier {
    // A null color skips the background entirely.
    return elevate(
        elevation = elevation,
        brush = color?.let(::SolidColor),
        shape = shape,
    )
}

/**
 * Default elevation for content in [Surface].
 */
val zeroElevation = 0.dp

/** The same corners on top, square corners at the bottom, for surfaces attached to the bottom edge. */
fun RoundedCornerShape.withTopPadding(): RoundedCornerShape =
    copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize)
