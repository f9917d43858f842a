/*
 * Makes a basket current. First it writes the basket id, the restaurant seo name and the
 * lowercased service type to the cache, passing the basket id again as the last argument. Then it
 * asks the repository to reopen participant status in the group basket for that restaurant and
 * returns the result of that call.
 */
package com.renvalio.activebasketfinder.domain.usecases

import app.basket4.ZalleFen
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository

public class SelectZalleFenUseCase(
    private val basketCacheRepository: BasketCacheRepository,
    private val basketRepository: BasketRepository,
) {

    private fun saveSelectedBasketToCache(zalleFen: ZalleFen) {
        basketCacheRepository.saveCurrentBasketDetails(
            zalleFen.basketId,
            zalleFen.restaurant.seoName,
            zalleFen.fulfilment.serviceType.name.lowercase(),
            "",
            zalleFen.basketId,
        )
    }

    public suspend operator fun invoke(zalleFen: ZalleFen) =
        saveSelectedBasketToCache(zalleFen).let {
            basketRepository.reopenParticipantStatusInGroupBasket(
                zalleFen.restaurant.seoName,
            )
        }
}
