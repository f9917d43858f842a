/*
 * Modifier element that carries one shadow and shape and creates or refreshes a ShadowNode for
 * them. An element that equals the previous one leaves the node alone. A different one reaches
 * update, which hands the existing node the new shadow, rebuilding its blur filter, and the new
 * shape.
 */
package com.privomex.pie.utils

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class ShadowElement(
  private val shadow: Shadow,
  private val shape: Shape,
  private val inspectorInfo: InspectorInfo.() -> Unit
) : ModifierNodeElement<ShadowNode>() {

  /* Create a Modifier.Node instance for this modifier */
  override fun create() = ShadowNode(shadow, shape)

  /* Reuse the existing Modifier.Node instance with the new data */
  override fun update(node: ShadowNode) {
    node.updateShadow(shadow)
    node.shape = shape
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShadowElement) return false

    if (shadow != other.shadow) return false
    if (shape != other.shape) return false
    // The inspector lambda takes part in equality, so elements with equal shadow and shape but
    // different lambda instances count as different.
    if (inspectorInfo != other.inspectorInfo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = shadow.hashCode()
    result = 31 * result + shape.hashCode()
    result = 31 * result + inspectorInfo.hashCode()
    return result
  }

  override fun InspectorInfo.inspectableProperties() {
    inspectorInfo()
  }

  override fun toString(): String =
    "ShadowElement(shadow=$shadow, shape=$shape, inspectorInfo=$inspectorInfo)"
}
