/*
 * Tags a composable's semantics with its assistive text variant: the modifier opens a semantics
 * block that does not merge its children, and the private helper stores the variant through the
 * delegated property backed by AssistiveTextKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextVariant

internal var SemanticsPropertyReceiver.assistiveTextVariant by AssistiveTextKeys.assistiveTextVariantKey

@Stable
internal fun Modifier.assistiveTextVariant(variant: AssistiveTextVariant): Modifier =
  semantics(mergeDescendants = false) { applyAssistiveTextVariantSemantics(variant, receiver = this) }

private fun applyAssistiveTextVariantSemantics(
  variant: AssistiveTextVariant,
  receiver: SemanticsPropertyReceiver,
) {
  with(receiver) { assistiveTextVariant = variant }
}
