/*
 * Holds two ready-made composable lambdas that show ToCourierDeliveryBanner with fixed drone or
 * robot text and a click handler that does nothing.
 */
package app.menu.landingpage

import androidx.compose.runtime.Composable
import app.linkify.UiText

object CourierDeliveryBannerSingletons {

    // Preview click handlers; they do nothing.
    private fun onRobotSelected() { }
    private fun onDroneSelected() { }

    /**
     * A function reference to a private no-op keeps each lambda free of captured state.
     */
    val droneDeliveryLambda: @Composable () -> Unit = {
        ToCourierDeliveryBanner(
            onClickListener = ::onDroneSelected,
            textResource = UiText.fromString("Drone delivery selected")
        )
    }

    val robotDeliveryLambda: @Composable () -> Unit = {
        ToCourierDeliveryBanner(
            onClickListener = ::onRobotSelected,
            textResource = UiText.fromString("Robot delivery selected")
        )
    }
}
