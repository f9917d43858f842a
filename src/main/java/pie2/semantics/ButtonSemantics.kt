/*
 * Puts a button's size, variant and width into its semantics as custom properties, and gives it a
 * content description only while it is loading. The public modifier opens a non-merging semantics
 * block and hands all values to the private helper. The three accessors at the end read and write
 * through keys held in ButtonPropertyKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.LoadableToggleState

@Stable
fun Modifier.button(
    label: String,
    size: ComponentSize2,
    state: LoadableToggleState,
    variant: ButtonVariant2,
    width: WidthMode,
): Modifier {
    // With mergeDescendants set to false, this node keeps its own semantics, and child nodes such
    // as the label text stay separate nodes.
    return semantics(mergeDescendants = false) {
        applyButtonSemantics(
            size = size,
            variant = variant,
            width = width,
            state = state,
            label = label,
        )
    }
}

private fun SemanticsPropertyReceiver.applyButtonSemantics(
    size: ComponentSize2,
    variant: ButtonVariant2,
    width: WidthMode,
    state: LoadableToggleState,
    label: String,
) {
    buttonSize = size
    buttonVariant = variant
    buttonWidth = width
    // Only the Loading state sets contentDescription. Any other state leaves it unset, so the
    // visible label text speaks for the button.
    when (state) {
        is LoadableToggleState.Loading -> {
            // For example, label "Save" with loading description "Saving" gives "Save\nSaving\n".
            // A null or empty loading description gives just "Save\n".
            val description = buildString {
                append(label)
                append('\n')
                if (!state.contentDescription.isNullOrEmpty()) {
                    append(state.contentDescription)
                    append('\n')
                }
            }
            contentDescription = description
        }
        else -> Unit
    }
}

/**
 * Delegating to a SemanticsPropertyKey lets tests find the value on the semantics node by its key.
 */
var SemanticsPropertyReceiver.buttonSize: ComponentSize2 by ButtonPropertyKeys.buttonSizeKey

var SemanticsPropertyReceiver.buttonVariant: ButtonVariant2 by ButtonPropertyKeys.buttonVariantKey

var SemanticsPropertyReceiver.buttonWidth: WidthMode by ButtonPropertyKeys.buttonWidthKey
