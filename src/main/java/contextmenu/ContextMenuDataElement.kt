/*
 * Compose modifier element for context menu data. It creates a ContextMenuDataDelegatingNode once
 * and, when a non-equal element replaces it, pushes the new builder into the existing node instead
 * of rebuilding it.
 */
package contextmenu

import android.content.Context
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import chip.ChipBuilder

/**
 * Modifier element that adds a [ContextMenuDataDelegatingNode], which runs [builder] with the
 * current [Context] to provide context menu data.
 */
internal class ContextMenuDataElement(
    private val builder: (ChipBuilder, Context) -> Unit,
) : ModifierNodeElement<ContextMenuDataDelegatingNode>() {
    override fun create(): ContextMenuDataDelegatingNode = ContextMenuDataDelegatingNode(builder)

    override fun update(node: ContextMenuDataDelegatingNode) {
        node.builder = builder
    }

    /**
     * Kept consistent with equals, which compares only the builder.
     */
    override fun hashCode(): Int = builder.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMenuDataElement) return false

        // The comparison is by reference, so a freshly allocated lambda on recomposition counts as
        // a change and triggers update, even if its code is the same.
        return builder === other.builder
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "addTextContextMenuDataComponentsWithResources"
        properties["builder"] = builder
    }
}
