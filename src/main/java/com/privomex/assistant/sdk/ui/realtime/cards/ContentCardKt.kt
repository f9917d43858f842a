package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction

@Composable
private fun CardCtaControls(
    modifier: Modifier = Modifier,
    button: CardAction.PrimaryButton,
    quantity: Int,
    onAction: () -> Unit = {},
    onQuantityChange: (Int) -> Unit,
    onQuantityPicked: (Int) -> Unit,
) {
    val picker = button.quantityPicker
    // Per-button debounce: the button stays disabled for 600 ms after a tap.
    val disabled = remember(button.id) { mutableStateOf(false) }
    // Restarts whenever the flag flips. Only the true state waits and re-enables, so setting it
    // back to false ends the cycle.
    LaunchedEffect(disabled.value) {
        if (disabled.value) {
            kotlinx.coroutines.delay(600)
            disabled.value = false
        }
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        picker?.let { qp ->
            QuantitySpinner(
                quantity = quantity,
                min = qp.min,
                max = qp.max,
                step = qp.step,
                onChange = onQuantityChange
            )
        }
        PrimaryCtaButton(
            button,
            {
                // Rechecked here because a second tap can arrive before recomposition applies
                // enabled = false.
                if (!disabled.value) {
                    disabled.value = true
                    onAction()
                    // Fires after onAction, and only when the button has a quantity picker.
                    picker?.let { onQuantityPicked(quantity) }
                }
            },
            enabled = !disabled.value
        )
    }
}

@Composable
private fun CardOverlayContainer(
    scrimAlpha: Float,
    padding: Dp,
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit
) {
    // Background comes before padding, so the scrim covers the padded margin too.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = scrimAlpha))
            .padding(padding),
        contentAlignment = alignment
    ) { content() }
}
