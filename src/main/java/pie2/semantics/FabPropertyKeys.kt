/*
 * Declares typed semantics keys for a floating action button's size and color variant, used by the
 * fab modifier.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.ColorVariant

@Immutable
object FabPropertyKeys {
    val fabSizeKey = SemanticsPropertyKey<FabStyle.ControlSize>("fab-size")
    val fabVariantKey = SemanticsPropertyKey<ColorVariant>("fab-variant")
}
