/*
 * Describes a skeleton placeholder modifier that holds its shape, visibility and emphasis colour.
 * It builds a SkeletonNode from these on first use and pushes new values into that node on later
 * recompositions. Equality over all three fields lets Compose skip the update when nothing has
 * changed.
 */
package com.privomex.pie.components

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class SkeletonElement(
    private val variant: SkeletonShape,
    private val visible: Boolean,
    private val color: Emphasis
) : ModifierNodeElement<SkeletonNode>() {

    override fun create(): SkeletonNode {
        return SkeletonNode(color, variant, visible)
    }

    /**
     * This reuses the existing node instead of recreating it, and Compose calls it only when the
     * new element compares unequal to the previous one.
     */
    override fun update(node: SkeletonNode) {
        node.apply {
            setVariant(variant)
            updateContentVisibility(visible)
            updateColors(color)
        }
    }

    override fun InspectorInfo.inspectableProperties() {
        properties["variant"] = variant
        properties["visible"] = visible
        properties["color"] = color
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkeletonElement) return false
        if (variant != other.variant) return false
        if (visible != other.visible) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        var result = variant.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkeletonElement(variant=$variant, visible=$visible, color=$color)"
    }

}
