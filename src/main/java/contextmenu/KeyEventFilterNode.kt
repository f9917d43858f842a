package contextmenu

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.findNearestAncestor
import textcontextmenu.ContextMenuEntry

/**
 * Traversable node that exposes the filter applied to text context menu entries.
 */
internal class KeyEventFilterNode : Modifier.Node(), TraversableNode {
    /** Looks up the filter of the nearest ancestor of this kind; without one, every entry passes. */
    internal val keyFilter: (ContextMenuEntry) -> Boolean
        get() = findNearestAncestor()?.keyFilter ?: { true }

    /**
     * Ancestors are matched by class.
     */
    override val traverseKey: Any
        get() = KeyEventFilterNode::class
}
