/*
 * Carries tooltip pointer settings into the Compose modifier-node system: create builds a
 * TooltipPointerNode once, and on later recompositions update pushes the current color and
 * placement into that existing node instead of replacing it.
 */
package com.privomex.pie2.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

/** [ModifierNodeElement] for the tooltip pointer. */
internal class PointerElement(
    private val color: Color,
    private val tooltipPosition: TooltipPlacement,
) : ModifierNodeElement<TooltipPointerNode>() {
    override fun create() = TooltipPointerNode(color, tooltipPosition)

    override fun update(node: TooltipPointerNode) {
        node.setColor(color)
        node.setPosition(tooltipPosition)
    }

    /**
     * Equality on color and placement lets Compose skip update when neither changed; hashCode must
     * stay consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerElement) return false
        if (color != other.color) return false
        return tooltipPosition == other.tooltipPosition
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + tooltipPosition.hashCode()
        return result
    }

    override fun toString() = "PointerElement(color=$color, tooltipPosition=$tooltipPosition)"
}
