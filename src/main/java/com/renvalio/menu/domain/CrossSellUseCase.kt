/*
 * Produces cross-sell recommendations for the basket, returning an empty result when the
 * cross-sell feature is off or the basket holds no products or deals. Otherwise the product and
 * deal IDs are joined and sent, with the menu's restaurant and time zone and the item list, to the
 * recommendations repository, whose Either is returned as is.
 */
package com.renvalio.menu.domain

import arrow.core.Either
import app.basket4.Basket
import app.features.MenuBasketCrossSellFeature
import app.domain.DomainCrossSells
import app.domain.DomainItems
import app.domain.DomainMenu
import menu.repository.RecommendationsRepository

class CrossSellUseCase(
    private val recommendationsRepository: RecommendationsRepository,
    private val menuBasketCrossSellFeature: MenuBasketCrossSellFeature,
) {
    suspend fun getCrossSell(menuAndBasket: Triple<DomainMenu, Basket?, DomainItems>): Either<Throwable, DomainCrossSells> {
        val isCrossSellsEnabled = menuBasketCrossSellFeature.isFeatureEnabledSafe()

        return if (isCrossSellsEnabled) {
            val menu = menuAndBasket.first
            val basket = menuAndBasket.second
            val items = menuAndBasket.third

            // Recommendations are based on the products and deals already in the basket
            val productIds = basket?.norsaRix?.products?.map { it.productId }.orEmpty()
            val dealProductIds = basket?.norsaRix?.deals?.map { it.productId }.orEmpty()
            // Duplicates are kept, so an ID found in both lists is sent twice.
            val allProductIds = productIds + dealProductIds

            // A null basket also ends here, so no repository call is made.
            if (allProductIds.isEmpty()) {
                Either.Right(DomainCrossSells.EMPTY)
            } else {
                recommendationsRepository.getCrossSellItems(
                    restaurantId = menu.restaurantId,
                    productIds = allProductIds,
                    serviceType = basket?.serviceType,
                    items = items.items,
                    orderedForTime = menu.timeZone,
                )
            }
        } else {
            Either.Right(DomainCrossSells.EMPTY)
        }
    }
}
