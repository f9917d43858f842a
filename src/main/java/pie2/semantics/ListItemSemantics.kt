/*
 * Writes a list item's variant onto its semantics. When the item is not enabled, it chains a
 * second semantics modifier that marks the node disabled.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ListItemVariant

var SemanticsPropertyReceiver.listItemVariant: ListItemVariant by ListItemKeys.variantKey

@Stable
fun Modifier.withListItem(
    enabled: Boolean,
    variant: ListItemVariant,
): Modifier {
    val modifier = semantics(mergeDescendants = false) {
        listItemVariant = variant
    }

    // Enabled items get the variant-only modifier with no disabled property. Otherwise both blocks
    // are chained on the same node.
    return if (enabled) {
        modifier
    } else {
        modifier.semantics(mergeDescendants = false) {
            disabled()
        }
    }
}
