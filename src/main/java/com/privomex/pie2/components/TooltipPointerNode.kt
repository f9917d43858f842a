/*
 * Draws a small filled triangle on one edge of a tooltip, over the tooltip's own content. On each
 * draw the node reads the current density to turn the tooltip token spacings into pixels. It then
 * picks an anchor x from the placement, builds a closed triangle path at that anchor, and fills it
 * with the stored color. The setters replace the color and placement that later draw passes read.
 */
package com.privomex.pie2.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity

internal class TooltipPointerNode(
    private var color: Color,
    private var position: TooltipPlacement
) : Modifier.Node(),
    DrawModifierNode,
    CompositionLocalConsumerModifierNode {

    /**
     * Creates the path for the pointer which is dependent on the [position] provided
     */
    private fun createPointerPath(
        path: Path,
        size: Size,
        pointerPadding: Float,
        pointerBaseX: Float,
        position: TooltipPlacement
    ): Path {
        // Each branch traces a triangle with a base 2 × pointerPadding wide and a depth of
        // pointerPadding, drawn just outside the edge. Top placements point down below the bottom
        // edge, bottom placements point up above y = 0, Right points left of x = 0 and Left points
        // right of the width.
        when (position) {
            TooltipPlacement.TopLeft,
            TooltipPlacement.TopCentre,
            TooltipPlacement.TopRight -> {
                // Example: with a height of 40, pointerBaseX = 100 and pointerPadding = 8, the
                // corners are (108, 40), (100, 48) and (92, 40).
                path.moveTo(x = pointerBaseX, y = size.height)
                path.lineTo(x = pointerBaseX + pointerPadding, y = size.height)
                path.lineTo(x = pointerBaseX, y = size.height + pointerPadding)
                path.lineTo(x = pointerBaseX - pointerPadding, y = size.height)
                path.lineTo(x = pointerBaseX, y = size.height)
            }

            TooltipPlacement.BottomLeft,
            TooltipPlacement.BottomCentre,
            TooltipPlacement.BottomRight -> {
                path.moveTo(x = pointerBaseX, y = 0f)
                path.lineTo(x = pointerBaseX - pointerPadding, y = 0f)
                path.lineTo(x = pointerBaseX, y = 0f - pointerPadding)
                path.lineTo(x = pointerBaseX + pointerPadding, y = 0f)
                path.lineTo(x = pointerBaseX, y = 0f)
            }

            TooltipPlacement.Right -> {
                path.moveTo(x = pointerBaseX, y = size.height / 2)
                path.lineTo(x = pointerBaseX, y = (size.height / 2) + pointerPadding)
                path.lineTo(x = pointerBaseX - pointerPadding, y = size.height / 2)
                path.lineTo(x = pointerBaseX, y = (size.height / 2) - pointerPadding)
                path.lineTo(x = pointerBaseX, y = size.height / 2)
            }

            TooltipPlacement.Left -> {
                path.moveTo(x = pointerBaseX, y = size.height / 2)
                path.lineTo(x = pointerBaseX, y = (size.height / 2) + pointerPadding)
                path.lineTo(x = pointerBaseX + pointerPadding, y = size.height / 2)
                path.lineTo(x = pointerBaseX, y = (size.height / 2) - pointerPadding)
                path.lineTo(x = pointerBaseX, y = size.height / 2)
            }
        }
        // The last lineTo already returns to the start point, so close only seals the contour for
        // filling.
        path.close()
        return path
    }

    override fun ContentDrawScope.draw() {
        // The content is drawn first so that the pointer is painted on top of it.
        drawContent()

        /*
        Pointer is drawn by creating a path and drawing it on the canvas at the edge of the tooltip.
        The x value changes based on the position of the Tooltip.
         */
        val density = currentValueOf(LocalDensity)
        val tokens = PieTooltipTokens
        val startX = density.run { tokens.horizontalPadding.toPx() }
        val pointerPadding = density.run { tokens.arrowSpacing.toPx() }
        val pointerBaseX = when (position) {
            // Example: with a width of 200 and startX = 16, the Left placements anchor at 184 and
            // the Right placements at 16.
            TooltipPlacement.TopLeft, TooltipPlacement.BottomLeft -> size.width - startX
            TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre -> size.width / 2
            TooltipPlacement.TopRight, TooltipPlacement.BottomRight -> startX
            TooltipPlacement.Right -> 0f
            TooltipPlacement.Left -> size.width
        }
        // The anchor can only go negative for TopLeft or BottomLeft, when the width is smaller
        // than the horizontal padding (width 10, startX 16 gives -6). In that case nothing is
        // drawn.
        if (pointerBaseX < 0f) {
            return
        }
        // A new Path is built on every draw, so no path state carries over between frames.
        drawPath(
            createPointerPath(
                Path(),
                size,
                pointerPadding,
                pointerBaseX,
                position
            ),
            color = color
        )
    }

    /**
     * Updates the position of the pointer
     */
    fun setPosition(position: TooltipPlacement) {
        this.position = position
    }

    /**
     * Updates the color of the pointer
     */
    fun setColor(color: Color) {
        this.color = color
    }
}
