/*
 * Draws a cross-fade between a component's own content and a skeleton as a modifier node.
 * updateContentVisibility drives visibilityAnimation, whose value draw uses as the skeleton's
 * opacity, and the content is drawn at the opposite opacity. Once the skeleton is fully shown,
 * fadeAnimation runs and its progress is passed to drawSkeleton. updateColor resolves the palette
 * from LocalSkeletonColors, and onAttach calls both updaters, so colors is set before draw uses
 * it. The outline that drawSkeleton returns is cached across frames and cleared whenever variant
 * changes.
 */
package com.privomex.pie2.components

import androidx.compose.ui.Modifier
import androidx.compose.animation.core.Animatable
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

/**
 * color and visible are stored so onAttach can apply their initial values; later changes go
 * through updateColor and updateContentVisibility.
 */
internal class SkeletonNode(
    private var color: SkeletonColor,
    variant: BadgeShape,
    private var visible: Boolean,
) : Modifier.Node(),
    CompositionLocalConsumerModifierNode,
    DrawModifierNode {
    /**
     * Holds the outline returned by the last drawSkeleton call and passes it back in on the next
     * call; it is null until the first skeleton frame and after any change of variant.
     */
    private var outline: Outline? = null

    /**
     * A new variant drops the cached outline, so the next draw builds the new shape.
     */
    var variant: BadgeShape = variant
        set(value) {
            field = value
            outline = null
        }

    /**
     * Size and layout direction of the last frame that drew the skeleton; both stay null until
     * such a frame ends, so the first skeleton frame passes null for them.
     */
    private var size: Size? = null
    private var layoutDirection: LayoutDirection? = null
    /**
     * Set by updateColor; draw reads it on every frame, so it must be initialized before the first
     * draw, which onAttach ensures.
     */
    private lateinit var colors: PieSkeletonTokens.Colors

    /**
     * Skeleton opacity, from 0 (content only) to 1 (skeleton only); starting at the current
     * visible value makes the first frame show the final state without animating.
     */
    private val visibilityAnimation = Animatable(
        initialValue = if (visible) 1.0F else 0.0F,
    )

    private val paint = Paint()

    /**
     * Progress passed to drawSkeleton; it animates to 1 only after the skeleton has fully
     * appeared, and snaps back to 0 when the skeleton is hidden.
     */
    private val fadeAnimation = Animatable(initialValue = 0F)

    override fun ContentDrawScope.draw() {
        val alpha = visibilityAnimation.value
        val shader = HighlightBrush(
            highlightColor = colors.highlightColor,
        )

        val reverseAlpha = 1f - alpha

        // Content is drawn unless the skeleton is nearly opaque. For example, alpha 0.3 gives
        // reverseAlpha 0.7, so the content goes through a layer at 0.7 and the skeleton above it
        // through a layer at 0.3. Alpha 0.005 gives reverseAlpha 0.995, so the content is drawn
        // directly with no layer.
        if (alpha < 0.99f && reverseAlpha > 0.01f) {
            if (reverseAlpha in 0.01f..0.99f) {
                paint.alpha = reverseAlpha
                drawIntoCanvas {
                    // Drawing into a saved layer with the paint's alpha fades the content as one
                    // image rather than fading each draw call separately; here size is the draw
                    // scope's current size.
                    it.saveLayer(size.toRect(), paint)
                    drawContent()
                    it.restore()
                }
            } else if (reverseAlpha >= 0.99f) {
                drawContent()
            }
        }
        // The skeleton is drawn over the content when its opacity is above 0.01; at 0.99 or more
        // it is drawn without a layer, which skips the offscreen pass.
        if (alpha > 0.01f) {
            if (alpha in 0.01f..0.99f) {
                paint.alpha = alpha
                drawIntoCanvas {
                    it.saveLayer(size.toRect(), paint)
                    outline = drawSkeleton(
                        drawScope = this@draw,
                        baseColor = colors.baseColor,
                        shader = shader,
                        layoutDirection = this@SkeletonNode.layoutDirection,
                        outline = outline,
                        size = this@SkeletonNode.size,
                        fadeProgress = fadeAnimation.value,
                        variant = variant,
                    )
                    it.restore()
                }
            } else if (alpha >= 0.99f) {
                outline = drawSkeleton(
                    drawScope = this@draw,
                    baseColor = colors.baseColor,
                    shader = shader,
                    layoutDirection = this@SkeletonNode.layoutDirection,
                    outline = outline,
                    size = this@SkeletonNode.size,
                    fadeProgress = fadeAnimation.value,
                    variant = variant,
                )
            }
        }
        // These must stay after the drawSkeleton calls so that each call sees the values of the
        // last frame that drew the skeleton.
        if (alpha > 0.01f) {
            this@SkeletonNode.size = size
            this@SkeletonNode.layoutDirection = layoutDirection
        }
    }

    /**
     * currentValueOf needs an attached node, so colors can only be resolved here and not in the
     * constructor. The visibility call also starts the fade step for a skeleton that is already
     * visible when attached.
     */
    override fun onAttach() {
        updateContentVisibility(visible)
        updateColor(color)
    }

    override fun onMeasureResultChanged() {
        super.onMeasureResultChanged()
    }

    /**
     * API to update the [color] of the skeleton.
     */
    fun updateColor(color: SkeletonColor) {
        this.color = color
        // If the color is missing from LocalSkeletonColors, this throws instead of leaving colors
        // unset.
        colors = currentValueOf(LocalSkeletonColors).get(color)
            ?: error("$color not found in LocalSkeletonColors")
    }

    /**
     * API to update the [visible] state of the skeleton. Calling this action will
     * trigger a transition between two states: showing skeleton and showing content.
     */
    fun updateContentVisibility(visible: Boolean) {
        this.visible = visible
        // The alpha and fade animations run one after the other in a single coroutine, so the fade
        // waits for the alpha animation to finish. A newer call's animateTo cancels a running
        // animation on the same Animatable, which also stops the older coroutine before it reaches
        // its fade step.
        coroutineScope.launch {
            visibilityAnimation.animateTo(
                targetValue = if (visible) 1.0F else 0.0F,
                animationSpec = PieSkeletonTokens.alphaAnimationSpec,
            )

            if (visible) {
                fadeAnimation.animateTo(
                    targetValue = 1f,
                    animationSpec = PieSkeletonTokens.shimmerAnimation,
                )
            } else {
                // Snapping resets the progress at once, so the next showing starts the fade from
                // 0.
                fadeAnimation.snapTo(
                    targetValue = 0f,
                )
            }
        }
    }
}
