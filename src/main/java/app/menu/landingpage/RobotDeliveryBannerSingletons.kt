/*
 * Supplies a composable lambda that shows RobotDeliveryBanner with a click handler that does
 * nothing.
 */
package app.menu.landingpage

import androidx.compose.runtime.Composable

object RobotDeliveryBannerSingletons {

    // Preview click handler; does nothing.
    private fun onRobotBannerClick() {
    }

    val robotDeliveryBannerLambda: @Composable () -> Unit = {
        RobotDeliveryBanner(
            onClickListener = RobotDeliveryBannerSingletons::onRobotBannerClick
        )
    }
}
