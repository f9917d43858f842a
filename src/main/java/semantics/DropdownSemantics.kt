package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.OptionSelection
import com.privomex.pie2.components.PieSize
import com.privomex.pie2.components.ToggleState

/**
 * The dropdown field's semantics: it reads as a dropdown list named by its label, with the
 * current selection as its state; an error state marks the node as errored with its label.
 */
@Stable
fun Modifier.dropdownSemantics(
    assistiveText: AssistiveTextData?,
    size: PieSize,
    label: ContentLabel,
    selection: String,
    state: ToggleState,
): Modifier =
    semantics {
        role = Role.DropdownList
        contentDescription = label.data.text
        stateDescription = selection
        if (state is ToggleState.ErrorState) {
            error(state.label)
        }
    }

/**
 * An option's semantics: its label, whether it is selected, and one click action that selects it.
 * Options of a multiple selection read as checkboxes, those of a single selection as radio buttons.
 */
@Stable
fun Modifier.optionSemantics(
    label: String,
    onClick: () -> Unit,
    selected: Boolean,
    selectionType: OptionSelection,
): Modifier =
    semantics(mergeDescendants = true) {
        contentDescription = label
        this.selected = selected
        role = if (selectionType is OptionSelection.IndexedOptionSelection) Role.Checkbox else Role.RadioButton
        onClick {
            onClick()
            true
        }
    }
