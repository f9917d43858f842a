/*
 * Exposes the checkbox keys as typed semantics properties and sets them in one non-merging block.
 * The node then carries its error flag, selection and size, plus a content description when the
 * label is invisible.
 */
package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.CheckboxSelection
import com.privomex.pie2.components.CheckboxSize
import com.privomex.pie2.components.FieldStatus
import com.privomex.pie2.components.RadioLabel

var SemanticsPropertyReceiver.checkboxErrorState: Boolean by CheckboxKeys.errorStateKey

var SemanticsPropertyReceiver.checkboxSelectionState: CheckboxSelection by CheckboxKeys.selectionStateKey

var SemanticsPropertyReceiver.checkboxSize: CheckboxSize by CheckboxKeys.sizeKey

fun Modifier.withCheckbox(
    label: RadioLabel,
    selection: CheckboxSelection,
    size: CheckboxSize,
    state: FieldStatus,
): Modifier = semantics(mergeDescendants = false) {
    // Only FieldStatus.Error yields true; every other status writes false, so the property is
    // always present.
    checkboxErrorState = (state == FieldStatus.Error)
    checkboxSelectionState = selection
    checkboxSize = size
    // The is-check smart-casts the label so its contentDescription can be read; other label kinds
    // leave contentDescription unset.
    if (label is RadioLabel.InvisibleLabel) {
        contentDescription = label.contentDescription
    }
}
