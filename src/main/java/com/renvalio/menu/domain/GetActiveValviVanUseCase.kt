/*
 * Turns the basket state stream into the active group-ordering session, if any. When the feature
 * flag is off, invoke returns an empty flow that emits nothing. Otherwise each basket state maps
 * to null unless the basket is in group mode and both the cached restaurant seo name and the
 * restaurant info lookup succeed, in which case the basket is paired with that restaurant info.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import basket.core.BasketState
import basket.core.BasketStateHolder
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.RestaurantInfoRepository
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import app.order.GroupingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import domain.ActiveGroupOrdering
import result.getOrElse

class GetActiveValviVanUseCase(
    private val basketCacheRepository: BasketCacheRepository,
    private val restaurantInfoRepository: RestaurantInfoRepository,
    private val basketDataProvider: BasketStateHolder,
    private val valviVanFeature: MenuValviVanEnabledFeature,
) {

    operator fun invoke(): Flow<ActiveGroupOrdering?> {
        // The flag is read once per invoke call, not for each emission.
        if (!valviVanFeature.isFeatureEnabled()) return emptyFlow()
        val basketState = basketDataProvider.state
        return basketState.map { basketData -> mapBasketDataToActiveValviVan(basketData) }
    }

    private suspend fun mapBasketDataToActiveValviVan(basketData: BasketState): ActiveGroupOrdering? =
        when (basketData) {
            BasketState.Empty -> null
            is BasketState.Value -> mapBasketToActiveValviVan(basketData.basket)
        }

    private suspend fun mapBasketToActiveValviVan(basket: Basket): ActiveGroupOrdering? {
        if (basket.basketMode != GroupingMode.GROUP) return null
        val basketMetaData = basketCacheRepository.getBasketMetaData()
        val restaurantSeoName = basketMetaData.restaurantSeoName ?: return null
        val restaurantResult = restaurantInfoRepository.getInfo(restaurantSeoName)
        // A failed lookup becomes null here, so the flow emits null rather than an error.
        val restaurant = restaurantResult.getOrElse(null) ?: return null
        return ActiveGroupOrdering(
            basket = basket,
            restaurantInfo = restaurant.restaurantInfo,
        )
    }
}
