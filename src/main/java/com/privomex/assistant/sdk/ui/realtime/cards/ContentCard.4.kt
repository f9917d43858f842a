package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.B
import androidx.compose.foundation.layout.I
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import drawables.PieIconIds
import app.theme3.JetThemeValues

private fun passThroughIntA(n: Int): Int = n

@Composable
private fun QuantitySpinner(
    quantity: Int,
    min: Int,
    max: Int,
    step: Int,
    onChange: (Int) -> Unit,
) {
    val colors = JetThemeValues.colors
    val shape = JetThemeValues.shapes.controlShape()
    // A zero or negative step would leave the buttons unable to change the value, so it falls back
    // to 1 (step 0 acts as step 1).
    val safeStep = if (step <= 0) 1 else step
    // The shown quantity is kept within [min, max]
    val boundedQuantity = quantity.coerceIn(min, max)
    // The buttons are disabled at the bounds: with min 1, max 10 and quantity 10, only "-" stays
    // enabled.
    val canDecrement = boundedQuantity > min
    val canIncrement = boundedQuantity < max

    Surface(
        modifier =
            Modifier
                .height(40.dp)
                .B(96.dp, 136.dp),
        shape = shape,
        color = colors.containerColor(),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp).I(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on every captured value so the click lambda is rebuilt when any of them
            // changes; a lambda kept from an earlier composition would use the old quantity.
            val decrement = remember(boundedQuantity, safeStep, min, onChange) { { emitDifference(boundedQuantity, safeStep, min, onChange) } }
            QuantityStepButton(
                label = "-",
                enabled = canDecrement,
                onClick = decrement,
            )
            Text(
                text = boundedQuantity.toString(),
                modifier = Modifier.padding(horizontal = 12.dp),
                color = colors.contentColor(),
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.bodyStyle(),
            )
            val increment = remember(boundedQuantity, safeStep, max, onChange) { { emitSum(boundedQuantity, safeStep, max, onChange) } }
            QuantityStepButton(
                label = "+",
                enabled = canIncrement,
                onClick = increment,
            )
        }
    }
}

@Composable
private fun QuantityStepButton(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the labels "-" and "+" map to an icon; any other label takes the text button branch.
    val iconId =
        when (label) {
            "-" -> PieIconIds.ic_pie_functionality_minus
            "+" -> PieIconIds.ic_pie_functionality_plus
            else -> null
        }

    if (iconId != null) {
        com.privomex.pie2.components.PieIconButton(
            icon =
                com.privomex.pie2.components.IconContent.AccessibleIcon(
                    painter = com.privomex.pie2.components.painterRes(iconId),
                    contentDescription = if (label == "-") "Decrease quantity" else "Increase quantity",
                ),
            kind = com.privomex.pie2.components.ButtonKind.GhostSecondary,
            modifier = Modifier.size(32.dp),
            onClick = onClick,
            size = com.privomex.pie2.components.ButtonSize.Small,
            state = if (enabled) com.privomex.pie2.components.ControlState.Enabled else com.privomex.pie2.components.ControlState.Disabled,
        )
    } else {
        // Labels without an icon fall back to a plain text button
        TextButton(
            onClick = onClick,
            modifier = Modifier.width(30.dp).d(),
            enabled = enabled,
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = JetThemeValues.colors.contentColor(), disabledContentColor = JetThemeValues.colors.disabledContentColor()),
        ) {
            Text(label, style = JetThemeValues.typography.labelStyle())
        }
    }
}

private fun passThroughIntB(n: Int): Int = n

@Composable
fun SmallActionButton(
    contentDescription: String,
    icon: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    size: androidx.compose.ui.unit.Dp = 40.dp,
    variant: CardVariant = CardVariant.Default,
    onClick: () -> Unit,
) {
    // When disabled, every variant uses Secondary, so the variant only affects the enabled look.
    val kind =
        if (enabled) {
            when (variant) {
                CardVariant.Default -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Brand -> com.privomex.pie2.components.ButtonKind.Primary
                CardVariant.Subdued -> com.privomex.pie2.components.ButtonKind.PrimaryAlternative
            }
        } else {
            when (variant) {
                CardVariant.Default -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Brand -> com.privomex.pie2.components.ButtonKind.Secondary
                CardVariant.Subdued -> com.privomex.pie2.components.ButtonKind.Secondary
            }
        }
    // The state is always Enabled, so enabled does not block clicks here. It only picks the kind
    // and is passed to setSelectedSemantics.
    com.privomex.pie2.components.PieIconButton(
        icon =
            com.privomex.pie2.components.IconContent.AccessibleIcon(
                painter = com.privomex.pie2.components.painterRes(icon),
                contentDescription = contentDescription,
            ),
        kind = kind,
        modifier =
            modifier
                .size(size)
                .semantics { setSelectedSemantics(enabled, this) },
        onClick = onClick,
        size =
            if (size <= 32.dp) {
                // The size maps to a button size class: 32.dp or less is ExtraSmall, up to 48.dp
                // (the 40.dp default included) is Small, and anything larger, such as 56.dp, is
                // Medium.
                com.privomex.pie2.components.ButtonSize.ExtraSmall
            } else if (size <= 48.dp) {
                com.privomex.pie2.components.ButtonSize.Small
            } else {
                com.privomex.pie2.components.ButtonSize.Medium
            },
        state = com.privomex.pie2.components.ControlState.Enabled,
    )
}

private fun getBooleanState(boolValue: MutableState<Boolean>): Boolean = boolValue.value

private fun setBooleanState(
    boolValue: MutableState<Boolean>,
    boolValue1: Boolean,
) {
    boolValue.value = boolValue1
}

private fun getIntegerState(integerValue: MutableState<Int?>): Int? = integerValue.value

private fun setIntegerState(
    integerValue: MutableState<Int?>,
    value: Int?,
) {
    integerValue.value = value
}

private fun ignoreCommand(command: ConversationCommand) {
}

private fun noOp() {
}
