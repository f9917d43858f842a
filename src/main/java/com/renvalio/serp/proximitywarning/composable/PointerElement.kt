/*
 * Compose modifier element that builds a PointerNode from a color and a tooltip placement; when
 * the element changes, update writes both values into the existing node.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal data class PointerElement(
    private val color: Color,
    private val tooltipPosition: TooltipPlacement,
) : ModifierNodeElement<PointerNode>() {
    override fun create(): PointerNode = PointerNode(color, tooltipPosition)
    override fun update(node: PointerNode) {
        node.color = color
        node.tooltipPosition = tooltipPosition
    }
}
