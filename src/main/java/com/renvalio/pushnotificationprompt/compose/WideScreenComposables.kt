/*
 * Holds a composable lambda that shows WideScreen with private handlers that do nothing, so the
 * preview can render the screen without real callbacks.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.compose.runtime.Composable

internal object WideScreenComposables {
    val wideScreenLambda = @Composable {
        WideScreen(
            onFlowFinished = ::onFlowFinished,
            onAllowNotificationClicked = ::onAllowNotificationClicked,
            onDenyNotificationClicked = ::onDenyNotificationClicked
        )
    }
    private fun onFlowFinished() {}
    private fun onAllowNotificationClicked() {}
    private fun onDenyNotificationClicked() {}
}
