package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.runtime.Composable
import app.order.model.UnlockButtonState

internal object RobotUnlockComposableSingletons {
    /**
     * Enabled button with no-op callbacks; the fourth argument is passed by position as null.
     */
    val robotUnlockLambda: @Composable () -> Unit = {
        RobotUnlockComponent(
            buttonState = UnlockButtonState.Enabled(),
            onUnlockConfirmed = {},
            onUnlockDismissed = {},
            null,
        )
    }

    /**
     * Same as robotUnlockLambda, but the button is Disabled.
     */
    val robotUnlockFailedLambda: @Composable () -> Unit = {
        RobotUnlockComponent(
            buttonState = UnlockButtonState.Disabled(),
            onUnlockConfirmed = {},
            onUnlockDismissed = {},
            null,
        )
    }
}
