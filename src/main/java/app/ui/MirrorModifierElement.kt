/*
 * A parameterless modifier element that creates RtlMirrorNode. It holds no state, so update does
 * nothing.
 */
package app.ui

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private object MirrorModifierElement : ModifierNodeElement<RtlMirrorNode>() {
    override fun create(): RtlMirrorNode = RtlMirrorNode()

    override fun update(node: RtlMirrorNode) {}

    override fun InspectorInfo.inspectableProperties() {
        properties["mirror"] = true
    }

    /**
     * The fixed hash agrees with equals, which treats every MirrorModifierElement as equal.
     */
    override fun hashCode(): Int = -27352870

    override fun equals(other: Any?): Boolean = this === other || other is MirrorModifierElement

    override fun toString(): String = "MirrorElement"
}
