/*
 * Describes a skeleton modifier by its variant, visibility and colour. Create builds a
 * SkeletonNode from these. Update pushes new values into the existing node rather than replacing
 * it: variant is assigned directly, and visibility and colour go through the node's update
 * methods.
 */
package com.privomex.pie2.components

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class SkeletonElement(
    val variant: BadgeShape,
    val visible: Boolean,
    val color: SkeletonColor,
) : ModifierNodeElement<SkeletonNode>() {

    /**
     * The arguments are passed in the order color, variant, visible, which differs from the order
     * the properties are declared in.
     */
    override fun create() = SkeletonNode(color, variant, visible)

    override fun update(node: SkeletonNode) {
        node.variant = variant
        node.updateContentVisibility(visible)
        node.updateColor(color)
    }

    override fun InspectorInfo.inspectableProperties() {
        properties["variant"] = variant
        properties["visible"] = visible
        properties["color"] = color
    }
}
