/*
 * Declares the semantics key, named "dialog-variant", that stores a dialog's BrandTone.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.BrandTone

@Immutable
internal object DialogKeys {
    val dialogVariantKey =
        SemanticsPropertyKey<BrandTone>("dialog-variant")
}
