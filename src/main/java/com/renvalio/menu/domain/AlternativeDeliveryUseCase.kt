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
            droneDeliveryPartnerFeature.isToDroneEnabled(retailerSlug = restaurantSeoName) -> {
                ShowDroneDeliveryBanner
            }
            droneDeliveryPartnerFeature.isToCourierEnabled(retailerSlug = restaurantSeoName) -> {
                ShowCourierDroneDeliveryBanner
            }
            robotDeliveryPartnerFeature.isRobotEnabledCourierPartner(retailerSlug = restaurantSeoName) -> {
                ShowCourierRobotDeliveryBanner
            }
            robotDeliveryPartnerFeature.isRobotPartner(retailerSlug = restaurantSeoName) -> {
                ShowRobotDeliveryBanner
            }
            else -> HideAlternativeDeliveryBanner
        }
}
