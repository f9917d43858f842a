/*
 * Turns nullable theme style settings into Compose values, using a caller-supplied default
 * wherever a setting is null. The two container modifiers build a rounded shape from the corner
 * radii. They then pass the border to a shared private drawer, which paints at most one stroke.
 * Button and savings styles are copied into a ContainerStyle so they can use the same container
 * path. The other helpers are one-line null fallbacks for colours.
 */
package app.ui.style

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Extension functions for easy theme application and fallback handling
 */

/**
 * Apply the container's border, if it has a visible width, using its border radius shape
 */
@Composable
fun Modifier.applyButtonContainerStyle(
    containerStyle: ContainerStyle,
    defaultBackgroundColor: Color = MaterialTheme.colorScheme.primary,
    defaultBorderRadius: Dp = 8.dp
): Modifier {
    // Each corner missing from the style falls back to defaultBorderRadius, so an empty radius
    // style gives 8 dp corners unless the caller overrides it.
    val shape = containerStyle.borderRadius.toShape(defaultBorderRadius)
    val border = containerStyle.border
    return if (border.hasVisibleWidth()) {
        applyBorder(border, shape)
    } else this
}

/**
 * Apply the container's border, if it has a visible width, using its border radius shape
 */
@Composable
fun Modifier.applyContainerStyle(
    containerStyle: ContainerStyle,
    defaultBackgroundColor: Color = MaterialTheme.colorScheme.surface,
    defaultBorderRadius: Dp = 8.dp
): Modifier {
    val shape = containerStyle.borderRadius.toShape(defaultBorderRadius)
    val border = containerStyle.border

    return if (border.hasVisibleWidth()) {
        applyBorder(border, shape)
    } else this
}

/**
 * Draws the uniform border if it is visible, otherwise the first side with a visible width
 */
private fun Modifier.applyBorder(border: BorderStyle, shape: Shape): Modifier {
    val uniform = border.getUniformBorder()
    // A null width counts as 0 dp, so a uniform border without a width falls through to the
    // per-side check. A missing colour is drawn gray.
    if (uniform != null && (uniform.width ?: 0.dp) > 0.dp) {
        val borderWidth = uniform.width ?: 0.dp
        val borderColor = uniform.color ?: Color.Gray
        return this.border(BorderStroke(borderWidth, borderColor), shape)
    }

    // One stroke is drawn around the whole shape. Sides are tried top, right, bottom, left, and
    // the first with a positive width wins. For example, a null top width and a 2 dp red right
    // side give a 2 dp red outline on every edge.
    val firstSide = listOf(border.top, border.right, border.bottom, border.left)
        .firstOrNull { (it.width ?: 0.dp) > 0.dp }
    if (firstSide != null) {
        val width = firstSide.width ?: 0.dp
        val color = firstSide.color ?: Color.Gray
        return this.border(BorderStroke(width, color), shape)
    }

    return this
}


/**
 * Copies only the background, radius and border, so a button style can go through the container
 * modifiers.
 */
val ButtonStyle.swipeToStartStyle: ContainerStyle
    get() = ContainerStyle(
        backgroundColor = this.backgroundColor,
        borderRadius = this.borderRadius,
        border = this.border
    )



/**
 * Same adaptation for savings styles.
 */
val SavingsStyle.savingsContainerStyle: ContainerStyle
    get() = ContainerStyle(
        backgroundColor = this.backgroundColor,
        borderRadius = this.borderRadius,
        border = this.border
    )

/**
 * ContainerStyle extensions
 */
@Composable
fun ContainerStyle.backgroundColorOr(defaultColor: Color): Color {
    return this.backgroundColor ?: defaultColor
}

/**
 * Convert ThemeTextStyle to composable Color with fallback
 */
@Composable
fun ThemeTextStyle.colorOr(defaultColor: Color): Color {
    return this.color ?: defaultColor
}

/**
 * Convert BorderRadiusStyle to Shape
 */
fun BorderRadiusStyle.toShape(defaultRadius: Dp): Shape {
    val tl = this.topLeft ?: defaultRadius
    val tr = this.topRight ?: defaultRadius
    val bl = this.bottomLeft ?: defaultRadius
    val br = this.bottomRight ?: defaultRadius

    // RoundedCornerShape takes its corners as topStart, topEnd, bottomEnd, bottomStart, so br
    // comes before bl. Start and end swap sides in right-to-left layouts.
    return RoundedCornerShape(tl, tr, br, bl)
}

/**
 * ButtonStyle extensions
 */
@Composable
fun ButtonStyle.textColorOr(defaultColor: Color): Color {
    return this.textColor ?: defaultColor
}

@Composable
fun ButtonStyle.backgroundColorOr(defaultColor: Color): Color {
    return this.backgroundColor ?: defaultColor
}

/**
 * BackgroundStyle extensions
 */
@Composable
fun BackgroundStyle.colorOr(defaultColor: Color): Color {
    return this.color ?: defaultColor
}

/**
 * SavingsStyle extensions
 */
@Composable
fun SavingsStyle.backgroundColorOr(defaultColor: Color): Color {
    return this.backgroundColor ?: defaultColor
}

/**
 * Reads the style's color, separate from the backgroundColor handled above.
 */
@Composable
fun SavingsStyle.colorOr(defaultColor: Color): Color {
    return this.color ?: defaultColor
}
