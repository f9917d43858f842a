/*
 * Declares semantics keys for a single tab, with its label stored as a String and its icon and
 * count stored as Int values.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Bundled semantic keys for per-tab state. */
@Immutable
internal object TabKeys {
  val tabLabelKey: SemanticsPropertyKey<String> = SemanticsPropertyKey("tab-label")
  val tabIconKey: SemanticsPropertyKey<Int> = SemanticsPropertyKey("tab-icon")
  val tabCountKey: SemanticsPropertyKey<Int> = SemanticsPropertyKey("tab-count")
}
