/*
 * Picks another restaurant to navigate to from a restaurant's seo name by checking drone and robot
 * delivery-partner flags in a fixed order. It returns a RestaurantId event built from the matching
 * partner pair's seo name, or null when no flag matches or the name is missing.
 */
package com.renvalio.menu.domain

import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import app.basket.events.DeliveryScreenEvent
import app.basket.events.RestaurantIdEvent as RestaurantId

class GetAlternativeDeliveryNavigationUseCase(
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerV2Feature,
    private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature
) {
    suspend operator fun invoke(restaurantSeoName: String?): DeliveryScreenEvent? {
        // Both partner pairs are fetched before the null or empty check, so the features may
        // receive a null or empty name.
        val dronePartnerPair = droneDeliveryPartnerFeature.getPartnerPair(restaurantSeoName)
        val robotPartnerPair = robotDeliveryPartnerFeature.getPartnerPair(restaurantSeoName)

        // Branches are tried in order, and the first flag that is true decides. If that flag's
        // pair lacks the needed seo name, the result is null and later flags are not checked.
        return when {
            // This also smart-casts the name to a non-null String for the flag checks below.
            restaurantSeoName.isNullOrEmpty() -> null
            droneDeliveryPartnerFeature.isToDroneEnabled(restaurantSeoName) -> {
                dronePartnerPair?.dronePartnerSeoName?.let { RestaurantId(it) }
            }
            droneDeliveryPartnerFeature.isToCourierEnabled(restaurantSeoName) -> {
                dronePartnerPair?.courierPartnerSeoName?.let { RestaurantId(it) }
            }
            robotDeliveryPartnerFeature.isRobotEnabledCourierPartner(restaurantSeoName) -> {
                robotPartnerPair?.dronePartnerSeoName?.let { RestaurantId(it) }
            }
            robotDeliveryPartnerFeature.isRobotPartner(restaurantSeoName) -> {
                robotPartnerPair?.let {
                    it.courierPartnerSeoName?.let { courierPartnerSeoName ->
                        RestaurantId(courierPartnerSeoName)
                    }
                }
            }
            else -> null
        }
    }
}
