package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AssistiveTextVariant

/**
 * Lookups match this key object, not its string; the name only labels it in semantics output.
 */
@Immutable
internal object AssistiveTextKeys {
  /** Semantic key for the assistive text visual variant. */
  val assistiveTextVariantKey: SemanticsPropertyKey<AssistiveTextVariant> =
    SemanticsPropertyKey("assistiveText-variant")
}
