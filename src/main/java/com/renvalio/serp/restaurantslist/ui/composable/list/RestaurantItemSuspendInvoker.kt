/*
 * Holds a suspending restaurant action and forwards createWithArgs calls to it unchanged, so a
 * caller can run the action from a coroutine with all six arguments.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import app.display2.DisplayRestaurant2
import restaurantlist.ui.LocationInfo

internal class RestaurantItemSuspendInvoker(
    private val action: suspend (
        index: Int,
        restaurant: DisplayRestaurant2,
        locationInfo: LocationInfo,
        isDeliveryPartOne: Boolean,
        isPartTwo: Boolean,
        isGifTest: Boolean,
    ) -> Unit,
) {
    /**
     * Suspends until action returns, and any exception that action throws reaches the caller.
     */
    suspend fun createWithArgs(
        index: Int,
        restaurant: DisplayRestaurant2,
        locationInfo: LocationInfo,
        isDeliveryPartOne: Boolean,
        isPartTwo: Boolean,
        isGifTest: Boolean,
    ) {
        action(
            index,
            restaurant,
            locationInfo,
            isDeliveryPartOne,
            isPartTwo,
            isGifTest,
        )
    }
}
