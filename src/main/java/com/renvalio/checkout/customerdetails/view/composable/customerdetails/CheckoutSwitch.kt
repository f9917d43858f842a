package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.constraintlayout.compose.ConstraintLayout
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.PieSwitch
import app.preview5.BooleanPairPreviewProvider
import app.theme.JetBridgeTheme

/**
 * Preview of [CheckoutSwitch] with the on and enabled states taken from [BooleanPairPreviewProvider].
 */
@Composable
private fun CheckoutSwitchPreview(
    @PreviewParameter(BooleanPairPreviewProvider::class) checkoutSwitchParams: Pair<Boolean, Boolean>,
) {
    // The provider's pair is read as (on, enabled), so the first value drives isOn and the second
    // isEnabled.
    val (showCheckoutSwitch, enabled) = checkoutSwitchParams
    JetBridgeTheme(true) {
        CheckoutSwitch(
            label = "label",
            isEnabled = enabled,
            isOn = showCheckoutSwitch,
            onToggle = {},
        )
    }
}

/**
 * @param label - the label of the component, also used as its content description
 * @param isEnabled - whether the switch can be pressed
 * @param isOn - whether the switch is on
 * @param onToggle - It gets called with the new state each time the switch is pressed
 * @param modifier - modifies the default Modifier of the switch
 */
@Composable
fun CheckoutSwitch(
    label: String,
    isEnabled: Boolean,
    isOn: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source survives recomposition; with indication = null the overlay
    // draws no ripple of its own.
    val clickInteractionSource = remember { MutableInteractionSource() }

    // clearAndSetSemantics drops the semantics of the switch and overlay below and exposes one
    // node whose description is label.
    ConstraintLayout(
        modifier = modifier
            .clearAndSetSemantics {
                this.contentDescription = label
            },
    ) {

        val (switchRef) = createRefs()
        // No click callback is given here; presses go to the Box declared after it, which sits on
        // top.
        PieSwitch(
            checked = isOn,
            label = AccessibleLabel.InvisibleLabel(contentDescription = label),
            enabled = isEnabled,
        )

        // Overlay covering the switch that handles the clicks
        Box(
            modifier = Modifier
                .constrainAs(switchRef, ConstrainToParent)
                .clickable(
                    interactionSource = clickInteractionSource,
                    indication = null,
                    enabled = isEnabled,
                    onClick = remember(onToggle, isOn) { ToggleAction(onToggle, isOn) },
                ),
        )
    }
}
