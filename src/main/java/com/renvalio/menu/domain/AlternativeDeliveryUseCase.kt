/*
 * Chooses which alternative delivery banner event to show for a restaurant, identified by its SEO
 * name, by asking the drone and robot partner features in turn.
 */
package com.renvalio.menu.domain

import app.basket.events.CourierBannerEvent
import app.basket.events.HideAlternativeDeliveryBanner
import app.basket.events.ShowCourierDroneDeliveryBanner
import app.basket.events.ShowCourierRobotDeliveryBanner
import app.basket.events.ShowDroneDeliveryBanner
import app.basket.events.ShowRobotDeliveryBanner
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature

class AlternativeDeliveryUseCase(
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerV2Feature,
    private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature,
) {

    suspend operator fun invoke(restaurantSeoName: String): CourierBannerEvent =
        when {
            droneDeliveryPartnerFeature.isToDroneEnabled(seoName = restaurantSeoName) -> {
                ShowDroneDeliveryBanner
            }
            droneDeliveryPartnerFeature.isToCourierEnabled(seoName = restaurantSeoName) -> {
                ShowCourierDroneDeliveryBanner
            }
            robotDeliveryPartnerFeature.isRobotEnabledCourierPartner(seoName = restaurantSeoName) -> {
                ShowCourierRobotDeliveryBanner
            }
            robotDeliveryPartnerFeature.isRobotPartner(seoName = restaurantSeoName) -> {
                ShowRobotDeliveryBanner
            }
            else -> HideAlternativeDeliveryBanner
        }
}
