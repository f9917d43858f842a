/*
 * Adds chip semantics. The variant is always recorded under ChipKeys.variantKey, and a content
 * description is built only while the state is ButtonLoadingState.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonVariant3

var SemanticsPropertyReceiver.chipVariant: ButtonVariant3 by ChipKeys.variantKey

/**
 * Semantic modifier describing chip/button state, label, variant for accessibility.
 */
@Stable
fun Modifier.chip(
    label: String,
    state: ButtonState,
    variant: ButtonVariant3
): Modifier {
    return semantics {
        applyChip(variant, state, label)
    }
}

private fun SemanticsPropertyReceiver.applyChip(
    variant: ButtonVariant3,
    state: ButtonState,
    label: String
) {
    chipVariant = variant

    // No state other than loading sets a description here.
    when (state) {
        is ButtonState.ButtonLoadingState -> {
                this.contentDescription = buildString {
                append(label)
                append("\n")
                // The state's description is appended, followed by a newline, only when it is
                // non-null and non-empty. For example, label "Save" with description "Loading"
                // gives "Save\nLoading\n", while a null or empty one gives "Save\n".
                if (state.contentDescription?.isNotEmpty() == true) {
                    append(state.contentDescription)
                    append("\n")
                }
            }
        }
        else -> {}
    }
}
