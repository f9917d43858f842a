/*
 * Adapts a builder that also needs an Android Context into the single-argument builder expected by
 * ContextMenuDataNode. It does this by delegating to such a node.
 */
package contextmenu

import android.content.Context
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import chip.ChipBuilder

/**
 * Node implementation for [ContextMenuDataElement]. See documentation there for details.
 */
internal class ContextMenuDataDelegatingNode(
    var builder: (ChipBuilder, Context) -> Unit,
) : DelegatingNode(), CompositionLocalConsumerModifierNode {

    init {
        // The lambda reads builder and LocalContext each time it runs. A builder swapped in later
        // by update, and the current Context, are therefore used.
        delegate(ContextMenuDataNode { chipBuilder ->
            builder(chipBuilder, currentValueOf(LocalContext))
        })
    }
}
