/*
 * Draws a tooltip's pointer over the modified content. The pointer's size and horizontal position
 * come from PieTooltipTokens, turned into pixels with the current density. draw first draws the
 * content, then builds the pointer with pointerPath and fills it in the node's color. Both color
 * and tooltipPosition are mutable, so PointerElement.update can change them in place.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity

internal class PointerNode(
    var color: Color,
    var tooltipPosition: TooltipPlacement
) : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {
    // Builds a closed diamond around (pointerX, 0); the part above the top edge forms the pointer.
    private fun pointerPath(
        path: Path,
        pointerHeight: Float,
        pointerX: Float,
        position: TooltipPlacement
    ): Path {
        // The BottomLeft branch traces a triangle whose base runs from pointerX - h to pointerX +
        // h along y = 0, with its apex at (pointerX, -h). For example, pointerX 16 and h 8 give
        // the points (24,0), (16,-8) and (8,0).
        when (position) {
            TooltipPlacement.BottomLeft -> {
                val pivot = Offset(pointerX, 0f)
                path.moveTo(pivot.x, pivot.y)
                path.lineTo(pivot.x + pointerHeight, pivot.y)
                path.lineTo(pivot.x, pivot.y - pointerHeight)
                path.lineTo(pivot.x - pointerHeight, pivot.y)
                path.lineTo(pivot.x, pivot.y)
                path.close()
            }
        }
        return path
    }

    override fun ContentDrawScope.draw() {
        // The content is drawn first so that the pointer is painted on top of it.
        drawContent()
        // Reading LocalDensity here depends on the node implementing
        // CompositionLocalConsumerModifierNode.
        val density = currentValueOf(LocalDensity)
        val tokens = PieTooltipTokens

        // The pointer's centre sits endPadding pixels in from the left edge.
        val pointerX =
            density.run { tokens.endPadding.toPx() }
        // The gap token sets the pointer height, so the pointer's tip reaches gap pixels above the
        // content.
        val pointerY = with(density) { tokens.gap.toPx() }

        when (tooltipPosition) {
            TooltipPlacement.BottomLeft -> {
                // If the pointer's centre would be negative, nothing is drawn.
                if (pointerX < 0) return
                val pathPivot = Path()
                val path = pointerPath(
                    pathPivot, pointerY, pointerX, tooltipPosition
                )
                drawPath(path, color)
            }
        }
    }
}
