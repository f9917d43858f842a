/*
 * Declares the semantics keys for a tag's size and color scheme, stored under the names "tag-size"
 * and "tag-variant".
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ComponentSize as TagSize
import com.privomex.pie.components.PieColorScheme as TagVariant

@Immutable
object TagKeys {

    val tagSizeKey = SemanticsPropertyKey<TagSize>("tag-size")

    val tagVariantKey = SemanticsPropertyKey<TagVariant>("tag-variant")
}
