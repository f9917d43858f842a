/*
 * Declares the single semantics key that marks a list item node with its ListItemVariant.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ListItemVariant

@Immutable
object ListItemKeys {
    val variantKey = SemanticsPropertyKey<ListItemVariant>("listItem-variant")
}
