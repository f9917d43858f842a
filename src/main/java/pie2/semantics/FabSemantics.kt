/*
 * Records a floating action button's color variant, and its size when the style carries one, as
 * custom semantics properties on its node.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.ColorVariant

var SemanticsPropertyReceiver.fabSize by FabPropertyKeys.fabSizeKey

var SemanticsPropertyReceiver.fabVariant by FabPropertyKeys.fabVariantKey

@Stable
fun Modifier.fab(content: FabStyle, variant: ColorVariant): Modifier = semantics {
    applyFabSemantics(content, variant, this)
}

private fun applyFabSemantics(
    content: FabStyle,
    variant: ColorVariant,
    receiver: SemanticsPropertyReceiver,
) {
    // Only the compact style carries a size; for other styles the size key stays absent from the
    // node.
    val size = if (content is FabStyle.CompactFab) {
        content.size
    } else {
        null
    }

    size?.let {
        receiver.fabSize = it
    }

    receiver.fabVariant = variant
}
