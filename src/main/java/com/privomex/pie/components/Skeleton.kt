/*
 * Draws placeholder skeleton shapes in Compose. PieSkeleton sizes a Box and hands the work to
 * applySkeleton, which chains a SkeletonElement with a skeleton modifier built from the same
 * variant, visibility and emphasis. drawSkeletonOutline picks a Shape for the variant via shapeOf.
 * It reuses the previous outline while size and layout direction are unchanged, then paints a
 * solid fill and a highlight brush whose alpha follows progress. It returns the outline, which a
 * later call can pass back as lastOutline.
 */
package com.privomex.pie.components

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
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import semantics.skeleton
import androidx.compose.foundation.shape.CircleShape
import com.privomex.pie.components.PieSkeletonTokens
import com.privomex.pie.components.PieSkeletonTokens.SkeletonColors
import theme.JetTheme

/**
 * Reading this local with no value provided above it in the composition throws, rather than
 * falling back to default colors.
 */
public val LocalSkeletonColors: ProvidableCompositionLocal<Map<Emphasis, SkeletonColors>> =
    staticCompositionLocalOf {
        error("No SkeletonColors provided. Did you forget to wrap your screen with `JetTheme{ }` ?")
    }

@Composable
public fun PieSkeleton(
    size: DpSize,
    visible: Boolean,
    modifier: Modifier = Modifier,
    emphasis: Emphasis = Emphasis.Default,
    variant: SkeletonShape = SkeletonShape.FreeDeliveryVoucher(PieSkeletonTokens.defaultBoxShape),
) {
    Box(
        modifier
            .size(size)
            .applySkeleton(
                variant = variant,
                visible = visible,
                color = emphasis,
            ),
    )
}

@Composable
private fun PieSkeletonPreview() {
    JetTheme {
        PieSkeleton(size = DpSize(120.dp, 24.dp), visible = true)
    }
}

internal fun DrawScope.drawSkeletonOutline(
    color: Color,
    highlight: HighlightBrush,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    lastSize: Size?,
    progress: Float,
    variant: SkeletonShape,
):Outline{
    val shape =  shapeOf(variant)
    // shapeOf yields SparkleShape only for ItemCount, so the type check also smart-casts variant
    // for the star path.
    if (shape == SparkleShape && variant is SkeletonShape.ItemCount) {
        // The star path gets the old outline only when size matches lastSize; layout direction is
        // checked inside drawStarOutline.
        return drawStarOutline(color, highlight, lastLayoutDirection, lastOutline.takeIf { size == lastSize }, progress, shape, variant)
    } else {
        // A new outline is built whenever either the size or the layout direction differs from the
        // last draw.
        val outline = lastOutline.takeIf { size == lastSize && layoutDirection == lastLayoutDirection }
            ?: shape.createOutline(size, layoutDirection, this)
        drawOutline(outline, color)
        drawOutline(
            outline,
            highlight.createBrush(
                progress,
                size,
            ),
            alpha = highlight.alphaAt(progress),
        )
        return outline
    }
}

// Draws the square star outline star.count times side by side.
private fun DrawScope.drawStarOutline(
    color: Color,
    highlight: HighlightBrush,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    progress: Float,
    shape: Shape,
    star: SkeletonShape.ItemCount,
):Outline {
    // Each star is a square with the shorter side, e.g. a 100×24 area gives 24×24 stars.
    val currentSize = Size(size.minDimension, size.minDimension)
    // The size here is the full draw area, so the cached outline is reused only when that area is
    // already square.
    val outline = lastOutline.takeIf { size == currentSize && layoutDirection == lastLayoutDirection }
        ?: shape.createOutline(currentSize, layoutDirection, this)
    repeat(star.count) {
        // With count 3 and side 24, stars start at x = 0, 24 and 48.
        val offset = it * currentSize.width
        with(drawContext.transform) {
            translate(offset)
            try {
                this@drawStarOutline.drawOutline(outline, color)
                this@drawStarOutline.drawOutline(
                    outline,
                    highlight.createBrush(
                        progress,
                        this@drawStarOutline.size,
                    ),
                    alpha = highlight.alphaAt(progress),
                )
            } finally {
                // Undoing the shift in finally keeps the next star's offset relative to the
                // origin, even if drawing throws.
                translate(left = -offset)
            }
        }
    }
    return outline
}

public fun Modifier.applySkeleton(variant: SkeletonShape, visible: Boolean, color: Emphasis = Emphasis.Default): Modifier {

    // Both the element and the skeleton modifier receive the same arguments.
    return this then SkeletonElement(variant, visible, color).skeleton(color, variant, visible)
}

private fun shapeOf(variant: SkeletonShape): Shape = when (variant) {
    is SkeletonShape.FreeDeliveryVoucher -> variant.corners
    is SkeletonShape.AmountOffVoucher -> CircleShape
    is SkeletonShape.PercentageOffVoucher -> PieSkeletonTokens.pillShape
    is SkeletonShape.ItemCount -> SparkleShape
    is SkeletonShape.TextLabel -> PieSkeletonTokens.borderShape
}
