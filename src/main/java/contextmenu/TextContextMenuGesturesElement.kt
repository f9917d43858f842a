/*
 * Modifier element that creates a TextContextMenuGesturesNode carrying an optional suspend
 * callback run with an Offset. On update it only swaps the callback, keeping the node. Equality by
 * callback reference decides whether an update happens.
 */
package contextmenu

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class TextContextMenuGesturesElement(
    private val onPreShowContextMenu: (suspend (Offset) -> Unit)?,
) : ModifierNodeElement<TextContextMenuGesturesNode>() {

    override fun create(): TextContextMenuGesturesNode =
        TextContextMenuGesturesNode(onPreShowContextMenu)

    override fun update(node: TextContextMenuGesturesNode) {
        node.onPreShowContextMenu = onPreShowContextMenu
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContextMenuGesturesElement) return false

        // Reference equality means two distinct lambdas with identical code are unequal, while two
        // nulls are equal.
        return onPreShowContextMenu === other.onPreShowContextMenu
    }

    /**
     * A null callback hashes to 0, matching equals treating two nulls as equal.
     */
    override fun hashCode(): Int = onPreShowContextMenu?.hashCode() ?: 0

    override fun InspectorInfo.inspectableProperties() {
        name = "TextContextMenuGestures"
        properties["onPreShowContextMenu"] = onPreShowContextMenu
    }
}
