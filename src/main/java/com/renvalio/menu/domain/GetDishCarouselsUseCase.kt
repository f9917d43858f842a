/*
 * Fetches dish carousels for a restaurant and passes them to
 * ShowDishCarouselsUseCase.saveDishItems. When the showcase feature is off or the repository
 * returns an error, an empty list is saved instead.
 */
package com.renvalio.menu.domain

import app.domain.FulfilmentMethod
import app.features.DishShowcaseApiFeature
import menu.repository.RecommendationsRepository
import result.Result

public class GetDishCarouselsUseCase(
    private val recommendationsRepository: RecommendationsRepository,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val menuDishShowcaseApiFeature: DishShowcaseApiFeature,
) {
    public suspend operator fun invoke(params: Params) {
        // Checked before the repository call, so a disabled feature never reaches the repository.
        if (!menuDishShowcaseApiFeature.isFeatureEnabled()) {
            showDishCarouselsUseCase.saveDishItems(emptyList())
            return
        }

        // The fulfilment method is sent as its rawValue string, along with the restaurant id and
        // time zone.
        when (
            val result = recommendationsRepository
                .getDishCarousels(params.restaurantId, params.serviceType.rawValue, params.restaurantTimeZone)
        ) {
            is Result.Error -> {
                result.value
                // Errors do not reach the caller: invoke returns normally after saving an empty
                // list.
                showDishCarouselsUseCase.saveDishItems(emptyList())
            }
            is Result.Success -> {
                val itemList = result.value
                showDishCarouselsUseCase.saveDishItems(itemList)
            }
        }
    }

    data class Params(
        val restaurantId: String,
        val serviceType: FulfilmentMethod,
        val restaurantTimeZone: String,
    )
}
