/*
 * Stores a tooltip's variant as a custom semantics property: Modifier.tooltip adds a non-merging
 * semantics node, and a private helper writes the value through the delegate backed by
 * TooltipKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.TooltipVariant

public var SemanticsPropertyReceiver.tooltipVariant by TooltipKeys.tooltipVariantKey

@Stable
public fun Modifier.tooltip(variant: TooltipVariant): Modifier =
  semantics(mergeDescendants = false) {
    applyTooltipSemantics(variant, receiver = this)
  }

private fun applyTooltipSemantics(variant: TooltipVariant, receiver: SemanticsPropertyReceiver) {
  with(receiver) {
    tooltipVariant = variant
  }
}
