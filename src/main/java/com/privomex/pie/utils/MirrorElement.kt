/*
 * Modifier element that creates a MirrorOnRtlNode and reports mirror = true to the inspector. It
 * has no parameters, so update does nothing.
 */
package com.privomex.pie.utils

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data object MirrorElement : ModifierNodeElement<MirrorOnRtlNode>() {
    override fun create() = MirrorOnRtlNode()

    override fun InspectorInfo.inspectableProperties() {
        properties["mirror"] = true
    }

    override fun update(node: MirrorOnRtlNode) {}

    override fun toString() = "MirrorElement"
}
