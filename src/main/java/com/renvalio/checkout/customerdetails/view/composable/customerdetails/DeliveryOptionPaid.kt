/*
 * Draws one paid-delivery card with a radio button, the delivery-fee label and the fee amount, and
 * the whole card acts as a single radio-role selectable. The caller owns the selection state; this
 * composable only forwards clicks through onClick, and drops them once the option is already
 * selected. isEnabled sets both the selectable's enabled flag and the radio's ComponentState, but
 * the highlighted border needs the option to be both selected and enabled. The previews show the
 * unselected and selected states with a sample fee.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme

@Composable
internal fun PaidDeliveryOption(
    deliveryFee: String,
    isEnabled: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Only the label text follows the enabled state; the fee text keeps textSecondary either way.
    val textColor = CheckoutComposeDefaults.getDefaultColor(isEnabled)

    // An already selected option ignores further clicks.
    val localOnClick: () -> Unit = if (!isSelected) onClick else {
        { }
    }
    val deliveryString = stringResource(id = StringRes.checkout_details_delivery_fee_label)
    // A selected but disabled option gets the default border, so the highlight shows only when
    // both flags are true.
    val borderColor = if (isSelected && isEnabled)
        BorderStroke(1.dp, JetThemeValues.colors.borderSelected)
    else
        BorderStroke(1.dp, JetThemeValues.colors.borderDefault)

    // Clip comes before background so the fill and the click ripple follow the card shape, and
    // selectable on the Box makes taps anywhere on the card count as choosing this option.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(JetThemeValues.shapes.card)
            .background(JetThemeValues.colors.containerDefault)
            .border(borderColor, JetThemeValues.shapes.card)
            .selectable(
                selected = isSelected,
                enabled = isEnabled,
                onClick = localOnClick,
                role = Role.RadioButton,
            )
            .testTag("delivery_fee_radio_button"),
        contentAlignment = Alignment.TopStart
    ) {
        // selectableGroup gives this row group semantics for accessibility services.
        Row(
            modifier = Modifier
                .selectableGroup()
                .padding(
                    horizontal = JetThemeValues.spacings.rowHorizontal,
                    vertical = JetThemeValues.spacings.itemSpacing
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label is invisible because the Text beside it shows the same string, and the
            // radio reuses localOnClick so tapping it directly also does nothing when already
            // selected.
            PieRadioButton(
                RadioLabel.InvisibleLabel(deliveryString),
                onClick = localOnClick,
                selected = isSelected,
                state = if (isEnabled) ComponentState.Enabled else ComponentState.Disabled
            )
            // Weight 1f takes the leftover width, which pushes the fee to the row's end.
            Text(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(start = JetThemeValues.spacings.itemSpacing),
                text = deliveryString,
                style = JetThemeValues.typography.body,
                color = textColor
            )
            Text(
                text = deliveryFee,
                style = JetThemeValues.typography.body,
                color = JetThemeValues.colors.textSecondary
            )
        }
    }
}

@Preview
@Composable
private fun PaidDeliveryOptionPreview() {
    JetBridgeTheme(true) {
        // The trailing lambda is onClick, left as a no-op for the preview.
        PaidDeliveryOption(
            deliveryFee = "£2.95",
            isEnabled = true,
            isSelected = false
        ) { }
    }
}

@Preview
@Composable
private fun PaidDeliveryOptionSelectedPreview() {
    JetBridgeTheme(true) {
        PaidDeliveryOption(
            deliveryFee = "£2.95",
            isEnabled = true,
            isSelected = true
        ) { }
    }
}
