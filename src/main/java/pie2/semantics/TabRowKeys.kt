/*
 * Holds the semantics keys behind tabRowType and tabRowVariant in TabRowSemantics, typed by
 * TabRowScrollMode and LogoColorStyle respectively.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.LogoColorStyle
import com.privomex.pie2.components.TabRowScrollMode

/** Bundled semantic keys for tab row variational axes. */
@Immutable
internal object TabRowKeys {
  val tabRowTypeKey: SemanticsPropertyKey<TabRowScrollMode> = SemanticsPropertyKey("tab-row-type")
  val tabRowVariantKey: SemanticsPropertyKey<LogoColorStyle> =
    SemanticsPropertyKey("tab-row-variant")
}
