/*
 * Builds semantics for a segmented control and its radio-style options. The control modifier marks
 * its node as a selectable group and records its size and width. Each option uses radioButton,
 * which sets the label, the selected flag and the RadioButton role, and marks the option disabled
 * when needed.
 */
package pie2.semantics

import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.TooltipSize
import com.privomex.pie2.components.SizeMode

fun Modifier.radioButton(
    enabled: Boolean,
    label: String,
    selected: Boolean,
): Modifier = semantics(mergeDescendants = false) {
    applyRadioSemantics(
        label = label,
        selected = selected,
        enabled = enabled,
    )
}

private fun SemanticsPropertyReceiver.applyRadioSemantics(
    label: String,
    selected: Boolean,
    enabled: Boolean,
) {
    contentDescription = label
    // The "this." prefix is needed because the parameter has the same name as the semantics
    // property.
    this.selected = selected
    role = Role.RadioButton
    // Nothing is set when enabled is true, so enabled options carry no disabled flag at all.
    if (!enabled) {
        disabled()
    }
}

fun Modifier.segmentedControl(
    size: TooltipSize,
    width: SizeMode,
): Modifier {
    // selectableGroup is applied before the custom semantics, so the segments inside are announced
    // as one group. The size and width then sit on the same chain.
    return this.selectableGroup().semantics(mergeDescendants = false) {
        applySegmentedControlSemantics(
            size = size,
            width = width,
        )
    }
}

private fun SemanticsPropertyReceiver.applySegmentedControlSemantics(
    size: TooltipSize,
    width: SizeMode,
) {
    segmentedControlSize = size
    segmentedControlWidth = width
}

var SemanticsPropertyReceiver.segmentedControlSize: TooltipSize by SegmentedControlPropertyKeys.segmentedControlSizeKey

var SemanticsPropertyReceiver.segmentedControlWidth: SizeMode by SegmentedControlPropertyKeys.segmentedControlWidthKey
