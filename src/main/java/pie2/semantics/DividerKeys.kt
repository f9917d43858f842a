/*
 * Defines the two semantics keys that DividerSemantics delegates its orientation and variant
 * properties to; the strings are the property names shown when the semantics are printed.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.DividerOrientation
import com.privomex.pie2.components.DividerVariant

/** Bundled semantic keys for divider variational axes. */
@Immutable
internal object DividerKeys {
  val dividerOrientationKey = SemanticsPropertyKey<DividerOrientation>("divider-orientation")
  val dividerVariantKey = SemanticsPropertyKey<DividerVariant>("divider-variant")
}
