/*
 * Annotates a divider node with both its orientation and its variant in one non-merging semantics
 * block, so a test can match either axis on the same node.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.DividerOrientation
import com.privomex.pie2.components.DividerVariant

/**
 * Assigning stores the value under DividerKeys.dividerOrientationKey; reading through this
 * delegate throws, so tests look the key up on the node instead.
 */
public var SemanticsPropertyReceiver.dividerOrientation by DividerKeys.dividerOrientationKey

public var SemanticsPropertyReceiver.dividerVariant by DividerKeys.dividerVariantKey

@Stable
public fun Modifier.divider(orientation: DividerOrientation, variant: DividerVariant): Modifier =
  semantics(mergeDescendants = false) {
    applyDividerSemantics(orientation, variant, receiver = this)
  }

private fun applyDividerSemantics(
  orientation: DividerOrientation,
  variant: DividerVariant,
  receiver: SemanticsPropertyReceiver,
) {
  with(receiver) {
    dividerOrientation = orientation
    dividerVariant = variant
  }
}
