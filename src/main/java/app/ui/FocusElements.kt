package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/** Takes the element out of focus traversal (disableFocus). */
internal object DisableFocusElement : ModifierNodeElement<NoFocusNode>() {
    override fun create() = NoFocusNode()

    override fun update(node: NoFocusNode) = Unit

    override fun InspectorInfo.inspectableProperties() {
        name = "disableFocus"
    }

    override fun equals(other: Any?) = other === this

    override fun hashCode() = "disableFocus".hashCode()
}

/** Takes an element that is hidden from accessibility out of focus traversal as well. */
internal object AccessibilityHiddenElement : ModifierNodeElement<NoFocusNode>() {
    override fun create() = NoFocusNode()

    override fun update(node: NoFocusNode) = Unit

    override fun InspectorInfo.inspectableProperties() {
        name = "accessibilityHidden"
    }

    override fun equals(other: Any?) = other === this

    override fun hashCode() = "accessibilityHidden".hashCode()
}

internal class NoFocusNode : Modifier.Node(), FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }
}
