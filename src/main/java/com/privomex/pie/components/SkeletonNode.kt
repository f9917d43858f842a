/*
 * A Compose draw modifier node that cross-fades between the wrapped content and a shimmering
 * skeleton placeholder. Two Animatables hold opposite alphas: when visible is true, content fades
 * toward 0 and the skeleton toward 1. draw() paints each at full strength, through a faded
 * offscreen layer, or not at all, and keeps the returned outline for reuse on later frames.
 * onAttach must run before the first draw, because it resolves the lateinit colors from a
 * composition local and starts the animations in the node's coroutine scope.
 */
package com.privomex.pie.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.launch
import com.privomex.pie.components.PieSkeletonTokens
import com.privomex.pie.components.PieSkeletonTokens.SkeletonColors

internal class SkeletonNode(
    color: Emphasis,
    variant: SkeletonShape,
    visible: Boolean,
) : Modifier.Node(),
    CompositionLocalConsumerModifierNode,
    DrawModifierNode {

    private var outline: Outline? = null
    private var size: Size? = null
    private var layoutDirection: LayoutDirection? = null
    private var visible: Boolean = visible
    private var color: Emphasis = color
    private lateinit var colors: SkeletonColors
    private var variant: SkeletonShape = variant

    /**
     * The two alphas start as opposites, so right after attach exactly one of them is fully shown
     * without any animation.
     */
    private val contentAlpha = Animatable(if (visible) 0f else 1f)
    private val skeletonAlpha = Animatable(if (!visible) 0f else 1f)
    private val layerPaint = Paint()
    /**
     * Animated from 0 to 1 with the pulse spec; each frame passes its current value to
     * drawSkeletonOutline.
     */
    private val shimmerOffset = Animatable(0f)

    override fun ContentDrawScope.draw() {
        // Reads the lateinit colors, so draw fails if updateColors has not run yet.
        val highlight = HighlightBrush(colors.highlightColor)

        when {
            // A partial alpha draws the content into a saved layer whose paint carries that alpha,
            // so the content fades as a single unit; for example, 0.5 draws the layer at half
            // opacity, and below 0.01 the content is skipped.
            contentAlpha.value in 0.01f..0.99f -> {
                layerPaint.alpha = contentAlpha.value
                drawIntoCanvas {
                    it.saveLayer(size.toRect(), layerPaint)
                    drawContent() // draw the original content
                    it.restore()
                }
            }
            contentAlpha.value >= 0.99f -> drawContent()
            else -> Unit
        }

        // The outline is drawn with the size and layout direction stored on the previous draw pass
        when {
            skeletonAlpha.value in 0.01f..0.99f -> {
                layerPaint.alpha = skeletonAlpha.value
                drawIntoCanvas { canvas ->
                    canvas.saveLayer(size.toRect(), layerPaint)
                    // The previous outline goes in and the returned one is kept, so
                    // drawSkeletonOutline can reuse the cached shape on later frames.
                    outline = drawSkeletonOutline(
                        colors.baseColor,
                        highlight,
                        this@SkeletonNode.layoutDirection,
                        outline,
                        this@SkeletonNode.size,
                        shimmerOffset.value,
                        variant,
                    )
                    canvas.restore()
                }
            }
            skeletonAlpha.value >= 0.99f -> outline = drawSkeletonOutline(
                colors.baseColor,
                highlight,
                this@SkeletonNode.layoutDirection,
                outline,
                this@SkeletonNode.size,
                shimmerOffset.value,
                variant,
            )
            else -> Unit
        }
        // Saved only on frames that drew the skeleton, so they match the cached outline.
        if (skeletonAlpha.value >= 0.01f) {
            this@SkeletonNode.size = size
            this@SkeletonNode.layoutDirection = layoutDirection
        }
    }

    override fun onAttach() {
        updateContentVisibility(visible)
        updateColors(color)
        // The shimmer is started only if the skeleton is wanted or is still at least partly shown.
        if ((visible || skeletonAlpha.value >= 0.01f).not()) return
        coroutineScope.launch { shimmerOffset.animateTo(1f, PieSkeletonTokens.pulseAnimation) }
    }

    fun setVariant(variant: SkeletonShape) {
        this.variant = variant
        // The cached outline has the old variant's shape.
        outline = null
    }

    fun updateColors(color: Emphasis) {
        this.color = color
        // Looks up colors for this emphasis in the composition local map and throws
        // IllegalStateException when it has no entry; currentValueOf needs an attached node, which
        // is why onAttach calls this.
        colors = currentValueOf(LocalSkeletonColors).get(color)
            ?: throw IllegalStateException("$color not found in LocalSkeletonColorsMap")
    }

    fun updateContentVisibility(visible: Boolean) {
        this.visible = visible
        // Both alphas animate in one coroutine, so the skeleton spring begins only after the
        // content spring ends; for example, visible=true first takes content alpha from 1 to 0 and
        // then skeleton alpha from 0 to 1.
        coroutineScope.launch {
            contentAlpha.animateTo(if (visible) 0f else 1f, animationSpec = spring())
            skeletonAlpha.animateTo(if (!visible) 0f else 1f, animationSpec = spring())
        }
        // The isRunning check keeps a second shimmer animation from being launched while one is
        // still running.
        if (visible && !shimmerOffset.isRunning) {
            coroutineScope.launch { shimmerOffset.animateTo(1f, PieSkeletonTokens.pulseAnimation) }
        }
    }

}
