package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.FloatingActionButtonContent
import com.privomex.pie2.components.FloatingActionButtonVariant

var SemanticsPropertyReceiver.fabSize by FabPropertyKeys.fabSizeKey

var SemanticsPropertyReceiver.fabVariant by FabPropertyKeys.fabVariantKey

@Stable
fun Modifier.fab(content: FloatingActionButtonContent, variant: FloatingActionButtonVariant): Modifier = semantics {
    applyFabSemantics(content, variant, this)
}

private fun applyFabSemantics(
    content: FloatingActionButtonContent,
    variant: FloatingActionButtonVariant,
    receiver: SemanticsPropertyReceiver,
) {
    // Only compact content carries a size. Other content leaves fabSize unset, so readers must
    // expect it to be absent.
    val size = if (content is FloatingActionButtonContent.CompactFab) {
        content.size
    } else {
        null
    }

    size?.let {
        receiver.fabSize = it
    }

    // The variant is always set, whatever the content.
    receiver.fabVariant = variant
}
