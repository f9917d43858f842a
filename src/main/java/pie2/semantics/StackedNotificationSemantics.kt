/*
 * Annotates a stacked notification with three custom semantics properties, alignment, emphasis and
 * variant, backed by StackedNotificationKeys; the modifier opens a semantics block with the
 * default merge setting and passes all three values to a private helper that assigns them in turn.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ThumbnailAlignment
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.components.StatusTone2

/** Alignment of a stacked notification. */
var SemanticsPropertyReceiver.stackedNotificationAlignment by StackedNotificationKeys.alignmentKey

/** Emphasis of a stacked notification. */
var SemanticsPropertyReceiver.stackedNotificationEmphasis by StackedNotificationKeys.emphasisKey

/** Variant of a stacked notification. */
var SemanticsPropertyReceiver.stackedNotificationVariant by StackedNotificationKeys.variantKey

/**
 * Annotates a stacked notification subtree with its [alignment], [emphasis], and [variant].
 */
@Stable
public fun Modifier.stackedNotification(
  alignment: ThumbnailAlignment,
  emphasis: ButtonEmphasis,
  variant: StatusTone2,
): Modifier =
  semantics {
    // The block's receiver is passed explicitly, and the helper reaches the delegated properties
    // through with(receiver).
    applyStackedNotificationSemantics(alignment, emphasis, variant, receiver = this)
  }

private fun applyStackedNotificationSemantics(
  alignment: ThumbnailAlignment,
  emphasis: ButtonEmphasis,
  variant: StatusTone2,
  receiver: SemanticsPropertyReceiver,
) {
  with(receiver) {
    stackedNotificationAlignment = alignment
    stackedNotificationEmphasis = emphasis
    stackedNotificationVariant = variant
  }
}
