package contextmenu

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode
import chip.ChipBuilder

/**
 * Node that holds the context menu data [builder] in the tree under [traverseKey]. It does no work
 * itself; it only lets the builder be found by tree traversal.
 */
internal class ContextMenuDataNode(
    var builder: (ChipBuilder) -> Unit,
) : Modifier.Node(), TraversableNode {
    /**
     * A shared key, so traversal finds every node of this kind.
     */
    override val traverseKey: Any
        get() = ContextMenuDataTraverseKey
}
