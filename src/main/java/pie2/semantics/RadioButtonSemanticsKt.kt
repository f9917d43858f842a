package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.FieldStatus
import com.privomex.pie2.components.RadioLabel

/**
 * Whether the radio button is in the error state.
 */
var SemanticsPropertyReceiver.radioButtonErrorState by RadioButtonKeys.radioButtonErrorStateKey

/**
 * Adds the radio button error state to the semantics and, for a [RadioLabel.InvisibleLabel], its content
 * description.
 */
fun Modifier.radioButtonError(label: RadioLabel, state: FieldStatus): Modifier {
    // With mergeDescendants = false, children's semantics are not folded into this node.
    return this.semantics(mergeDescendants = false) {
        applyRadioButtonSemantics(state, label, this)
    }
}

/**
 * Sets the error state from [state] and, when the label is a [RadioLabel.InvisibleLabel], uses its content
 * description.
 */
private fun applyRadioButtonSemantics(
    state: FieldStatus,
    label: RadioLabel,
    receiver: SemanticsPropertyReceiver,
) {
    // Only FieldStatus.Error gives true. Every other state writes false, so the key is always set.
    receiver.radioButtonErrorState = state == FieldStatus.Error
    // Other label kinds leave contentDescription unset.
    if (label is RadioLabel.InvisibleLabel) receiver.contentDescription = label.contentDescription
}
