/*
 * Holds the semantics key that tags an icon tag node with its IconTagVariant.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.IconTagVariant

@Immutable
object IconTagSemanticsKeys {

    val iconTagVariantKey = SemanticsPropertyKey<IconTagVariant>("iconTag-variant")
}
