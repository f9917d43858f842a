/*
 * Writes an avatar's color, emphasis, size and variant onto its semantics node as custom
 * properties. Each property is delegated to a key held in AvatarKeys. The node is also flagged
 * disabled when the avatar is not enabled. avatarSemantics builds the modifier and hands the
 * block's receiver to the two private helpers.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.BrandColor
import com.privomex.pie2.components.ComponentSize3
import com.privomex.pie2.components.Emphasis
import com.privomex.pie2.components.UserAvatarState

var SemanticsPropertyReceiver.avatarColor by AvatarKeys.avatarColorKey

var SemanticsPropertyReceiver.avatarEmphasis by AvatarKeys.avatarEmphasisKey

var SemanticsPropertyReceiver.avatarSize by AvatarKeys.avatarSizeKey

var SemanticsPropertyReceiver.avatarVariant by AvatarKeys.avatarVariantKey

@Stable
fun Modifier.avatarSemantics(
    color: BrandColor,
    emphasis: Emphasis,
    enabled: Boolean,
    size: ComponentSize3,
    variant: UserAvatarState
): Modifier {
    val mod = this.semantics(mergeDescendants = false) {
        applyAvatarSemantics(color, emphasis, size, variant, this)
    }
    // An enabled avatar returns the first modifier as it is, so no disabled flag exists. Otherwise
    // a second non-merging semantics modifier is chained after it, and its only job is to call
    // disabled().
    return if (enabled) mod else {
        mod.semantics(mergeDescendants = false) {
            applyDisabledSemantics(this)
        }
    }
}

private fun applyAvatarSemantics(
    color: BrandColor,
    emphasis: Emphasis,
    size: ComponentSize3,
    variant: UserAvatarState,
    receiver: SemanticsPropertyReceiver
) {
    receiver.avatarColor = color
    receiver.avatarEmphasis = emphasis
    receiver.avatarSize = size
    receiver.avatarVariant = variant
}

private fun applyDisabledSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.disabled()
}
