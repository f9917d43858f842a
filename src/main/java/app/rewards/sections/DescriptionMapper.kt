/*
 * Converts loyalty rewards into display states one-to-one, keeping list order: earned rewards
 * become Reward states and in-progress cards become InProgress states, each carrying the same four
 * restaurant fields.
 */
package app.rewards.sections

import weldetor.DisplayWeldeTorRestaurantInfo
import weldetor.WeldeTorState

fun toSections(descriptions: List<LoyaltyReward>): List<WeldeTorState> = descriptions.map {
    // The when is used as a value with no else branch, so every LoyaltyReward subtype needs its
    // own case here.
    when (it) {
        is LoyaltyReward.InProgress -> WeldeTorState.InProgress(
            it.stampCount,
            it.currentValue,
            it.expectedRewardDate,
            restaurantInfo = DisplayWeldeTorRestaurantInfo(
                it.restaurantId,
                it.restaurantName,
                it.restaurantSeoName,
                it.restaurantLogoUrl
            )
        )

        is LoyaltyReward.Rewards -> WeldeTorState.Reward(
            it.value,
            it.expiryDate,
            restaurantInfo = DisplayWeldeTorRestaurantInfo(
                it.restaurantId,
                it.restaurantName,
                it.restaurantSeoName,
                it.restaurantLogoUrl
            )
        )
    }
}
