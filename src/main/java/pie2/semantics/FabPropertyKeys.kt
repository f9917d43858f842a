package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.FloatingActionButtonContent
import com.privomex.pie2.components.FloatingActionButtonVariant

/**
 * Keys behind fabSize and fabVariant. fabSize is written only for compact content.
 */
@Immutable
object FabPropertyKeys {
    val fabSizeKey = SemanticsPropertyKey<FloatingActionButtonContent.Size>("fab-size")
    val fabVariantKey = SemanticsPropertyKey<FloatingActionButtonVariant>("fab-variant")
}
