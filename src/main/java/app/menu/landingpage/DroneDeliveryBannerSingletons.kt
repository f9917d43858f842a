/*
 * Holds a preview lambda that renders DroneDeliveryBanner with a no-op click handler.
 */
package app.menu.landingpage

import androidx.compose.runtime.Composable

internal object DroneDeliveryBannerSingletons {
    val bannerPreview: @Composable () -> Unit = {
        DroneDeliveryBanner({})
    }
}
