/*
 * Builds the semantics for dropdowns. Each option becomes a single checkbox- or radio-style node
 * whose child semantics are replaced. The field itself gets a dropdown-list role, a height
 * property, a spoken label and an optional error. The two internal modifiers each pass their
 * block's receiver to a private helper that writes the properties.
 */
package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.ui.mergeSemanticsWith as mergeDescendants
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.FormItem
import com.privomex.pie2.components.OptionSelection
import com.privomex.pie2.components.PieSize
import com.privomex.pie2.components.ToggleState

var SemanticsPropertyReceiver.dropdownHeight by DropdownKeys.dropdownHeightKey

internal fun Modifier.selectableSemantics(
    contentDescription: String,
    onClick: () -> Unit,
    selected: Boolean,
    selectionType: OptionSelection
): Modifier {
    // clearAndSetSemantics drops whatever semantics the option's descendants carry, so the node
    // exposes only what the helper sets here.
    return clearAndSetSemantics {
        applySelectableSemantics(
            contentDescription,
            selectionType,
            selected,
            onClick,
            this
        )
    }
}

private fun applySelectableSemantics(
    contentDescription: String,
    selectionType: OptionSelection,
    selected: Boolean,
    onClick: () -> Unit,
    receiver: SemanticsPropertyReceiver
) {
    receiver.contentDescription = contentDescription
    // IndexedOptionSelection is announced as a checkbox, where ToggleableState(true) is On and
    // false is Off. SingleOptionSelection is announced as a radio button and uses the selected
    // flag instead.
    when(selectionType) {
        is OptionSelection.IndexedOptionSelection -> {
            receiver.role = Role.Checkbox
            receiver.toggleableState = ToggleableState(selected)
        }
        is OptionSelection.SingleOptionSelection -> {
            receiver.role = Role.RadioButton
            receiver.selected = selected
        }
    }
    // The lambda runs the caller's callback and then returns true to report the click as handled.
    receiver.onClick { onClick();  true }
}

internal fun Modifier.mergedDropdownSemantics(
    assistiveText: AssistiveTextData?,
    height: PieSize,
    label: FormItem,
    stateDescription: String,
    state: ToggleState
): Modifier {
    return this.mergeDescendants {
        applyDropdownSemantics(height, stateDescription, state, label, assistiveText,this)
    }
}

private fun applyDropdownSemantics(height: PieSize, stateDescription: String, state: ToggleState, label: FormItem, assistiveText: AssistiveTextData?, receiver: SemanticsPropertyReceiver) {
    receiver.dropdownHeight = height
    receiver.role = Role.DropdownList
    // The label text always comes first and every part ends in a newline. For example, label
    // "Country" with assistive text "Pick one" gives "Country\nPick one\n", and with null
    // assistive text it gives just "Country\n".
    receiver.contentDescription = buildString {
        append(label.data.text)
        append('\n')
        if (assistiveText != null) {
            append(assistiveText.text)
            append('\n')
        }
    }
    receiver.stateDescription = stateDescription
    // Only ErrorState sets an error; a null label there still sets one, with an empty message.
    if (state is ToggleState.ErrorState) receiver.error(state.label ?: "")
}
