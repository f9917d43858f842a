/*
 * Draws one radio option as a full-width bordered row, with a text label and a radio button at its
 * end. The row's selectable click and the radio button's own click both call onOptionSelected with
 * the same value, so either tap has the same effect; only the button tap also plays a soft haptic.
 * The selected flag drives three things together: the border width and colour, the label's type
 * style, and the radio button's checked state. Selection is not kept here, so the caller must pass
 * the new selected value back in after the callback.
 */
package com.renvalio.scheduledorders.ui.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper
import app.theme3.JetThemeValues

/**
 * The whole row is selectable and reports quadaRa, not the label, to onOptionSelected.
 */
@Composable
fun FulfillmentTimeSlotRadioButton(
    selected: Boolean,
    label: String,
    quadaRa: String,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { onOptionSelected(quadaRa) },
            )
            .let { selectableModifier ->
                // Selected slots get a thicker, highlighted border
                if (selected) {
                    // The border is chained after selectable and before padding, so the start
                    // padding falls inside the border.
                    selectableModifier.then(
                        Modifier.border(
                            2.dp,
                            JetThemeValues.colors.borderSelected,
                            JetThemeValues.shapes.rounded,
                        ),
                    )
                } else {
                    selectableModifier.then(
                        Modifier.border(
                            1.dp,
                            JetThemeValues.colors.borderDefault,
                            JetThemeValues.shapes.rounded,
                        ),
                    )
                }
            }
            .padding(start = JetThemeValues.spacings.getFiftySix().dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label style tracks selection: bodyStrong when selected, bodyRegular otherwise.
        val labelStyle = if (selected) {
            JetThemeValues.typography.bodyStrong
        } else {
            JetThemeValues.typography.bodyRegular
        }

        // weight(1f) gives the label all the width left after the radio button, which pushes the
        // button to the end of the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = labelStyle,
            color = JetThemeValues.colors.contentDefault,
        )

        // The view is read during composition so that the click lambda can later hand it to the
        // haptic helper.
        val view = LocalView.current

        PieRadioButton(
            label = RadioLabel.TextLabel(label),
            selected = selected,
            onClick = { ViewHapticHelper.playPattern(view, HapticPattern.Soft, "TimeSlot.Radio"); onOptionSelected(quadaRa) },
            modifier = Modifier.padding(JetThemeValues.spacings.medium),
        )
    }
}
