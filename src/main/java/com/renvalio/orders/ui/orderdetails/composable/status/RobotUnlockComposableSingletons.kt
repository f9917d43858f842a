/*
 * Holds two preview lambdas that render RobotUnlockComponent with no-op callbacks and null as the
 * fourth argument: one in UnlockButtonState.Enabled and one in UnlockButtonState.Disabled.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.runtime.Composable
import app.order.model.UnlockButtonState

internal object RobotUnlockComposableSingletons {
    val robotUnlockLambda: @Composable () -> Unit = {
        RobotUnlockComponent(
            status = UnlockButtonState.Enabled(),
            onClick = {},
            toRobotSafety = {},
            null,
        )
    }

    val robotUnlockFailedLambda: @Composable () -> Unit = {
        RobotUnlockComponent(
            status = UnlockButtonState.Disabled(),
            onClick = {},
            toRobotSafety = {},
            null,
        )
    }
}
