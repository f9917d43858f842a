/*
 * Replaces an icon button's semantics with a single content description plus custom properties for
 * the icon, size and variant. The public modifier uses clearAndSetSemantics, so any semantics from
 * child nodes are dropped and only the values set by the private helper remain.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconContent

@Stable
fun Modifier.iconButton(
    icon: IconContent,
    size: IconButtonSize,
    state: ControlState,
    variant: ButtonKind,
): Modifier {
    // Clearing descendants means the icon's own semantics never show up separately.
    return this.clearAndSetSemantics {
        applyIconButtonSemantics(
            icon = icon,
            size = size,
            variant = variant,
            state = state,
        )
    }
}

private fun SemanticsPropertyReceiver.applyIconButtonSemantics(
    icon: IconContent,
    size: IconButtonSize,
    variant: ButtonKind,
    state: ControlState,
) {
    // The description always starts with the icon's description and a newline. A loading state
    // that has a non-empty description adds that text and a second newline, so "Close" while
    // loading with "Closing" gives "Close\nClosing\n".
    val description = buildString {
        append(icon.contentDescription)
        append('\n')
        when (state) {
            is ControlState.Loading -> {
                if (!state.contentDescription.isNullOrEmpty()) {
                    append(state.contentDescription)
                    append('\n')
                }
            }
            else -> Unit
        }
    }

    contentDescription = description
    // Stores the painter's iconResId under iconToken so the drawn icon can be identified from
    // semantics.
    iconToken = icon.painter.iconResId
    iconButtonSize = size
    iconButtonVariant = variant
}

var SemanticsPropertyReceiver.iconButtonSize: IconButtonSize by IconButtonPropertyKeys.iconButtonSizeKey

var SemanticsPropertyReceiver.iconButtonVariant: ButtonKind by IconButtonPropertyKeys.iconButtonVariantKey
