package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.AppShapes as ThemeShapes

/**
 * Shapes by name and by corner size. The named ones are JetTheme's shape steps
 * (app.theme3.AppShapes); the others round their corners by the size given.
 */
object AppShapes {

    /** Fully rounded ends. */
    val pill: RoundedCornerShape
        get() = ThemeShapes.pill

    val circle: RoundedCornerShape
        get() = ThemeShapes.circle

    fun iconShape(): RoundedCornerShape = ThemeShapes.iconShape

    /** A container's shape (the basket drop target's box): JetTheme's container shape. */
    fun containerShape(): RoundedCornerShape = ThemeShapes.containerShape

    /** The floating action button's shape. */
    fun fabShape(): RoundedCornerShape = ThemeShapes.floating

    /** All four corners rounded by [radius]. */
    fun rounded(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)

    fun roundedCorners(all: Dp): RoundedCornerShape = RoundedCornerShape(all)

    /** Corners rounded by [percent] of the shorter side (50 gives a pill). */
    fun roundedShape(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)

    fun shapeOf(cornerRadius: Dp): RoundedCornerShape = RoundedCornerShape(cornerRadius)

    /** Each corner rounded by its own size; corners not given stay square. */
    fun cornerShape(
        topStart: Dp = 0.dp,
        topEnd: Dp = 0.dp,
        bottomEnd: Dp = 0.dp,
        bottomStart: Dp = 0.dp,
    ): RoundedCornerShape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)
}

/** A circle (the timer tag while collapsed): JetTheme's circle shape. */
fun circleShape(): RoundedCornerShape = ThemeShapes.circle
