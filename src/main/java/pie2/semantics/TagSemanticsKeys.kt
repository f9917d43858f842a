/*
 * Declares the two semantics keys, tag-size and tag-variant, that the tagSize and tagVariant
 * receiver properties delegate to.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.TagVariant

@Immutable
object TagSemanticsKeys {
    val tagSizeKey = SemanticsPropertyKey<TagSize>("tag-size")
    val tagVariantKey = SemanticsPropertyKey<TagVariant>("tag-variant")
}
