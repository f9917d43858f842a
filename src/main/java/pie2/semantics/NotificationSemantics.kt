/*
 * Marks an inline notification for accessibility. Position and variant are always written under
 * the keys in NotificationSemanticsKeys. A live-region mode is added in a second, chained
 * semantics block only when one is passed.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.NotificationPosition
import com.privomex.pie2.components.NotificationVariant

var SemanticsPropertyReceiver.notificationVariant: NotificationVariant by NotificationSemanticsKeys.variantKey

var SemanticsPropertyReceiver.notificationPosition: NotificationPosition by NotificationSemanticsKeys.positionKey

/**
 * Semantic modifier for inline notification alert with position and variant.
 */
@Stable
fun Modifier.notificationSemantics(
    position: NotificationPosition,
    variant: NotificationVariant,
    liveRegionMode: LiveRegionMode?
): Modifier {
   var modifier = semantics {
        applyNotification(position, variant)
    }
    // A null mode chains nothing, so the result is just the first semantics block, and the node
    // gets no live region from this modifier.
    if (liveRegionMode != null) {
        modifier = modifier.semantics {
            applyLiveRegion(liveRegionMode)
        }
    }
    return modifier
}

private fun SemanticsPropertyReceiver.applyLiveRegion(liveRegionMode: LiveRegionMode) {
    liveRegion = liveRegionMode
}

private fun SemanticsPropertyReceiver.applyNotification(
    position: NotificationPosition,
    variant: NotificationVariant
) {
    // Position is written before variant, though the two keys are independent, so the order does
    // not change the result.
    notificationPosition = position
    notificationVariant = variant
}
