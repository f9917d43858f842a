package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.TabRowType
import com.privomex.pie2.components.TabRowVariant

/** Bundled semantic keys for tab row variational axes. */
@Immutable
internal object TabRowKeys {
  /**
   * Each axis has its own key, so tests can match type and variant independently.
   */
  val tabRowTypeKey: SemanticsPropertyKey<TabRowType> = SemanticsPropertyKey("tab-row-type")
  val tabRowVariantKey: SemanticsPropertyKey<TabRowVariant> =
    SemanticsPropertyKey("tab-row-variant")
}
