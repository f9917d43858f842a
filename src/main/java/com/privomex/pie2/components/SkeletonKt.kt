/*
 * Draws skeleton placeholders. PieSkeleton sizes a Box and applies the skeleton modifier, which
 * chains SkeletonElement with withSkeleton. drawSkeleton picks a Shape from the BadgeShape variant
 * and fills its outline with the base color. It then draws a radial highlight over it, with a
 * brush and alpha that follow the fade progress. The caller keeps the returned Outline, size and
 * layout direction and passes them back, so the outline is rebuilt only when those change.
 * BadgeCount variants instead repeat one square star outline side by side, and skeleton colors
 * come from a composition local that throws when nothing provides it.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection

import pie2.semantics.withSkeleton
import androidx.compose.foundation.shape.CircleShape
import app.theme3.JetTheme

/**
 * Static local with no usable default: reading it without a provider calls defaultSkeletonColors,
 * which throws IllegalStateException.
 */
val LocalSkeletonColors: ProvidableCompositionLocal<Map<SkeletonColor, PieSkeletonTokens.Colors>> = staticCompositionLocalOf {
    defaultSkeletonColors()
}

@Composable
fun PieSkeleton(
    size: DpSize,
    visible: Boolean,
    modifier: Modifier = Modifier,
    color: SkeletonColor = SkeletonColor.Default,
    variant: BadgeShape = BadgeShape.Box(PieSkeletonTokens.defaultBoxShape)
) {
    Box(
        modifier
            .size(size)
            .skeleton(variant, visible, color)
    )
}

@Composable
private fun PieSkeletonPreview() {
    JetTheme {
        PieSkeleton(
            size = PieSkeletonTokens.sizeBox,
            visible = true,
            color = SkeletonColor.Strong,
            variant = BadgeShape.Text
        )
    }
}
private fun defaultSkeletonColors(): Map<SkeletonColor, PieSkeletonTokens.Colors> =
    error("No SkeletonColors provided. Did you forget to wrap your screen with `JetTheme{ }` ?")

/**
 * The returned Outline is meant to come back as outline on the next draw, together with the size
 * and layoutDirection it was built for.
 */
internal fun drawSkeleton(
    drawScope: DrawScope,
    baseColor: Color,
    shader: HighlightBrush,
    layoutDirection: LayoutDirection?,
    outline: Outline?,
    size: Size?,
    fadeProgress: Float,
    variant: BadgeShape
): Outline = drawScope.drawSkeletonOutline(baseColor, shader, layoutDirection, outline, size, fadeProgress, variant)

private fun DrawScope.drawSkeletonOutline(
    color: Color,
    highlight: HighlightBrush,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    lastSize: Size?,
    progress: Float,
    variant: BadgeShape
): Outline {
    val shape = variant.shapeOf()

    // shapeOf maps BadgeCount to PieIconShape, so every BadgeCount variant takes the star path,
    // and its lastOutline is passed on only when the size is unchanged.
    if (shape === PieIconShape && variant is BadgeShape.BadgeCount) {
        return drawStarOutline(color, highlight, lastLayoutDirection, lastOutline.takeIf { size == lastSize }, progress, shape, variant)
    }

    // The last outline is reused while size and layout direction stay the same.
    val cachedOutline = if (size != lastSize || layoutDirection != lastLayoutDirection) null else lastOutline
    val outline = cachedOutline ?: shape.createOutline(size, layoutDirection, this)

    // The base fill goes first so that the highlight drawn next sits on top of it.
    drawOutline(outline, color)

    val alpha = highlight.alphaAt(progress)
    drawOutline(outline, highlight.radialBrush(progress, size), alpha)

    return outline
}

private fun DrawScope.drawStarOutline(
    color: Color,
    highlight: HighlightBrush,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    progress: Float,
    shape: Shape,
    star: BadgeShape.BadgeCount
): Outline {
    // Each star is a square whose side is the smaller draw dimension; for example, 120x40 gives
    // 40x40 stars at x = 0, 40 and 80 for a count of three.
    val starSize = size.minDimension.let { Size(it, it) }
    // Because size is compared with the square starSize, the cached outline is reused only when
    // the drawing area itself is square.
    val cachedOutline = if (size != starSize || layoutDirection != lastLayoutDirection) null else lastOutline
    val outline = cachedOutline ?: shape.createOutline(starSize, layoutDirection, this)

    // One star per count, placed side by side.
    repeat(star.count) { index ->
        val dx = index * starSize.width
        translate(left = dx) {
            drawOutline(outline, color)
            drawOutline(outline, highlight.radialBrush(progress, size), highlight.alphaAt(progress))
        }
    }

    return outline
}

internal fun Modifier.skeleton(
    variant: BadgeShape,
    visible: Boolean,
    color: SkeletonColor = SkeletonColor.Default,
): Modifier =
    this then SkeletonElement(variant, visible, color).withSkeleton(color, variant, visible)

/**
 * Box carries its own corner shape; the other variants map to fixed shapes.
 */
private fun BadgeShape.shapeOf(): Shape = when (this) {
    is BadgeShape.Box -> corners
    is BadgeShape.Circle -> CircleShape
    is BadgeShape.Pill -> PieSkeletonTokens.pillShape
    is BadgeShape.BadgeCount -> PieIconShape
    is BadgeShape.Text -> PieSkeletonTokens.thinShape
}
