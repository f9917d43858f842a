/*
 * Records a tag's size and variant as custom semantics properties delegated to the keys in
 * TagSemanticsKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.TagVariant

var SemanticsPropertyReceiver.tagSize by TagSemanticsKeys.tagSizeKey

var SemanticsPropertyReceiver.tagVariant by TagSemanticsKeys.tagVariantKey

@Stable
fun Modifier.tagSemantics(
    size: TagSize,
    variant: TagVariant,
): Modifier {
    // mergeDescendants = true makes this node a merge boundary. The tag's children, such as its
    // text, are then read together with its size and variant as one node.
    return this.semantics(mergeDescendants = true) {
        applyTagSemantics(size, variant, this)
    }
}

private fun applyTagSemantics(
    size: TagSize,
    variant: TagVariant,
    receiver: SemanticsPropertyReceiver,
) {
    receiver.tagSize = size
    receiver.tagVariant = variant
}
