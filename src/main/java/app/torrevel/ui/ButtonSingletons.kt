/*
 * Holds prebuilt composable lambdas, each rendering a TorrevelButton with a fixed label, layout
 * and click handler, so callers can pass a ready-made button wherever a @Composable () -> Unit
 * slot is expected. The click handlers are private, so only these lambdas reach them.
 */
package app.torrevel.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As an object, each lambda is created once and the same instance is shared by every caller.
 */
object ButtonSingletons {
    val selectButtonLambda: @Composable () -> Unit = {
        TorrevelButton(
            text = "Auswählen", onClick = { onSelectClick() }
        )
    }

    val premiumButtonLambda: @Composable () -> Unit = {
        TorrevelButton(
            text = "Jetzt Premium werden",
            onClick = { onPremiumClick() }
        )
    }

    val unavailableButtonLambda: @Composable () -> Unit = {
        TorrevelButton(
            text = "Nicht verfügbar",
            onClick = { onUnavailableClick() },
            enabled = false
        )
    }

    /**
     * Fills the parent's width and adds 12.dp above and below the label.
     */
    val voucherButtonLambda: @Composable () -> Unit = {
        TorrevelButton(
            text = "Gutschein auswählen",
            onClick = { onVoucherClick() },
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 12.dp)
        )
    }

    // Demonstrates that `contentPadding` shapes the button.
    val customPaddingButtonLambda: @Composable () -> Unit = {
        TorrevelButton(
            text = "Custom Padding",
            onClick = { onCustomPaddingClick() },
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
        )
    }

    /**
     * Same label as selectButtonLambda but routed to its own handler, so the two buttons' click
     * behaviour can be changed independently.
     */
    val selectButtonLambdaAlt: @Composable () -> Unit = {
        TorrevelButton(
            text = "Auswählen", onClick = { onSelectAltClick() }
        )
    }

    private fun onSelectClick(): Unit {}

    private fun onSelectAltClick(): Unit {}

    private fun onPremiumClick(): Unit {}

    private fun onUnavailableClick(): Unit {}

    private fun onVoucherClick(): Unit {}

    private fun onCustomPaddingClick(): Unit {}
}
