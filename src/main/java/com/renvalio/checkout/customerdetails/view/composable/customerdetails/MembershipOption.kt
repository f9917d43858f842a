/*
 * Draws one selectable membership option card: a radio button beside a title and an optional
 * description, with colours and border chosen from the enabled and selected flags. The outer Box
 * and the inner Row both carry selectable modifiers that call the same onClick, and the radio
 * button forwards its own clicks there too, so a tap anywhere on the card reaches the caller. The
 * caller owns the selection state; this composable only reflects isSelected and reports clicks.
 * Two previews render the disabled and the selected states inside the theme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
internal fun MembershipOption(
    isEnabled: Boolean,
    isSelected: Boolean,
    name: String,
    description: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The title colour is picked by the shared checkout defaults from isEnabled alone.
    val textColor = CheckoutComposeDefaults.getDefaultColor(
        isEnabled = isEnabled
    )

    // The description uses the subtle text colour when enabled; otherwise the shared defaults
    // decide its colour.
    val descriptionColor = CheckoutComposeDefaults.getDefaultColor(
        isEnabled = isEnabled,
        enabledColor = JetThemeValues.colors.textSubtle
    )

    // The selected border colour shows only when the option is both selected and enabled, so a
    // disabled option that is selected keeps the default border.
    val borderSelection = if (isSelected && isEnabled) {
        BorderStroke(1.dp, JetThemeValues.colors.borderSelected)
    } else {
        BorderStroke(1.dp, JetThemeValues.colors.borderDefault)
    }

    // Clipping to the card shape before the background, border and selectable modifiers keeps the
    // fill and the press feedback inside the card's corners.
    val optionModifier = modifier
        .fillMaxWidth()
        .clip(JetThemeValues.shapes.card)

    Box(
        optionModifier.background(JetThemeValues.colors.surface)
            .border(borderSelection, JetThemeValues.shapes.card)
            .selectable(
                selected = isSelected,
                enabled = isEnabled,
                role = Role.RadioButton,
                onClick = onClick
            )
    ) {
        Column {
            // The row adds the content padding, so its own selectable area covers the padded
            // content inside the card.
            val rowModifier = Modifier
                .fillMaxWidth()
                .padding(JetThemeValues.spacings.contentHorizontal, JetThemeValues.spacings.contentVertical)
                .selectable(
                    selected = isSelected,
                    enabled = isEnabled,
                    role = Role.RadioButton,
                    onClick = onClick
                )
            Row(
                modifier = rowModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val radioButtonModifier = Modifier
                    .padding(end = JetThemeValues.spacings.contentHorizontal)
                    .testTag("thirty_day_pass_radio_button")

                PieRadioButton(
                    label = RadioLabel.InvisibleLabel("$name $description"),
                    onClick = { onClick() },
                    selected = isSelected,
                    modifier = radioButtonModifier,
                    state = if (isEnabled) ComponentState.Enabled else ComponentState.Disabled
                )
                Column {
                    Text(
                        text = name,
                        color = textColor,
                        style = JetThemeValues.typography.title
                    )
                    // An empty description is skipped, so only the title line is drawn.
                    if (description.isNotEmpty()) {
                        Text(
                            text = description,
                            color = descriptionColor,
                            style = JetThemeValues.typography.subtitle
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun MembershipPrepaidOptionDisabledPreview() {
    JetBridgeTheme(true) {
        MembershipOption(
            isEnabled = false,
            isSelected = false,
            name = "30 Days Pass",
            description = "Unlimited £0 delivery on all orders over £10",
            onClick = {}
        )
    }
}

@Composable
@Preview
private fun MembershipPrepaidOptionPreview() {
    JetBridgeTheme(true) {
        MembershipOption(
            isEnabled = true,
            isSelected = true,
            name = "30 Days Pass",
            description = "Unlimited £0 delivery on all orders over £10",
            onClick = {}
        )
    }
}
