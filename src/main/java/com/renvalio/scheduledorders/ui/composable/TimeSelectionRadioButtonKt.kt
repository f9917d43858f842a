package com.renvalio.scheduledorders.ui.composable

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
import com.privomex.pie2.components.InputState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import app.haptics2.ViewHapticHelper
import app.haptics.HapticPattern
import app.theme3.AppTheme

@Composable
internal fun TimeSelectionRadioButton(
    selected: Boolean,
    label: String,
    quadaRaOption: OrderTiming,
    onOptionSelected: (OrderTiming) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The haptic call needs the host view.
    val view = LocalView.current
    // The whole row is the click target and is announced as a radio button. When enabled is false,
    // neither the row nor the radio reacts.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = enabled,
                onClick = { onOptionSelected(quadaRaOption) },
                role = Role.RadioButton
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val style = if (selected) {
            AppTheme.typography.selectedLabel
        } else {
            AppTheme.typography.unselectedLabel
        }
        val color = if (enabled) {
            AppTheme.colors.contentDefault
        } else {
            AppTheme.colors.contentDisabled
        }
        // weight(1f) gives the label the leftover width, so the radio stays at the row's end.
        Text(
            text = label,
            color = color,
            style = style,
            modifier = Modifier.weight(1f)
        )
        // Tapping the radio plays a soft haptic before reporting the choice, but tapping elsewhere
        // on the row reports it without haptics. The invisible label gives the radio an accessible
        // name without showing the text twice.
        PieRadioButton(
            selected = selected,
            onClick = {
                ViewHapticHelper.playPattern(
                    view = view,
                    pattern = HapticPattern.Soft,
                    source = "DeliveryOption.Radio",
                )
                onOptionSelected(quadaRaOption)
            },
            label = RadioLabel.InvisibleLabel(label),
            state = if (enabled) InputState.Enabled else InputState.Disabled,
            modifier = Modifier.padding(AppTheme.spacings.radioPadding())
        )
    }
}
