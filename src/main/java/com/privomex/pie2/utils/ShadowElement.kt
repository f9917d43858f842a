package com.privomex.pie2.utils

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import com.privomex.pie.utils.ShadowNode

/**
 * A [ModifierNodeElement] that creates and updates a [ShadowNode].
 *
 * @param shadow The shadow being drawn around the composable.
 * @param shape The shape of the composable behind the shadow, thus defines the shadow's shape as well.
 * @param inspectorInfo Inspector data kept with the element.
 */
private data class ShadowElement(
    private val shadow: Shadow,
    private val shape: Shape,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<ShadowNode>() {
    override fun create(): ShadowNode = ShadowNode(shadow, shape)

    /**
     * Pushes the current shadow and shape into a reused node; inspectorInfo stays on the element.
     */
    override fun update(node: ShadowNode) {
        node.updateShadow(shadow = shadow)
        node.shape = shape
    }

    /**
     * Hashes the same three fields that equals compares, so equal elements always hash alike.
     */
    override fun hashCode(): Int {
        var result = shadow.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + inspectorInfo.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Differing hashes mean some field differs, so this exits before the field comparisons.
        if (other.hashCode() != hashCode()) return false

        return other is ShadowElement
                && other.shape == this.shape
                && other.shadow == this.shadow
                && other.inspectorInfo == this.inspectorInfo
    }
}
