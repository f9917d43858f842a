/*
 * Tags a badge's node with its size, state and variant as custom semantics properties and gives it
 * a spoken description; the public modifier just passes its receiver to the private helper, which
 * writes them all in one pass.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.BadgeSize
import com.privomex.pie2.components.BadgeState
import com.privomex.pie2.components.BadgeVariant

/**
 * Writing through this delegate stores the value under its key in the node's semantics
 * configuration.
 */
var SemanticsPropertyReceiver.badgeSize by BadgeSemanticsKeys.badgeSizeKey

var SemanticsPropertyReceiver.badgeState by BadgeSemanticsKeys.badgeStateKey

var SemanticsPropertyReceiver.badgeVariant by BadgeSemanticsKeys.badgeVariantKey

@Stable
fun Modifier.badge(
    label: Int,
    size: BadgeSize,
    variant: BadgeVariant,
    contentDescription: String?,
    state: BadgeState,
): Modifier =
    this.semantics {
        applyBadgeSemantics(size, state, variant, contentDescription, label, this)
    }

private fun applyBadgeSemantics(
    size: BadgeSize,
    state: BadgeState,
    variant: BadgeVariant,
    contentDescription: String?,
    label: Int,
    receiver: SemanticsPropertyReceiver,
) {
    receiver.badgeSize = size
    receiver.badgeState = state
    receiver.badgeVariant = variant

    // Falls back to the numeric label when no description is given
    receiver.contentDescription = when {
        // Blank counts as missing too: description "  " with label 3 yields "3".
        contentDescription.isNullOrBlank() -> label.toString()
        else -> contentDescription
    }
}
