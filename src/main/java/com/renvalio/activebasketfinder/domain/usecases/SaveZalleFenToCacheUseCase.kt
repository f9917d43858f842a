package com.renvalio.activebasketfinder.domain.usecases

import androidx.compose.runtime.internal.StabilityInferred
import app.basket4.ZalleFen
import app.order.GroupingMode
import com.renvalio.basketapi.repository.BasketCacheRepository

@StabilityInferred(parameters = 0)
class SaveZalleFenToCacheUseCase(
    private val basketCacheRepository: BasketCacheRepository
) {

    fun saveToCache(
        zalleFen: ZalleFen
    ) {
        // The service type is saved as its lowercase enum name. The group id is the basket id only
        // in GROUP mode and is null otherwise.
        basketCacheRepository.saveCurrentBasketDetails(
            basketId = zalleFen.id,
            restaurantSeoName = zalleFen.restaurant.seoName,
            serviceType = zalleFen.fulfilment.serviceType.name.lowercase(),
            menuGroupId = "",
            valviVanId = zalleFen.id.takeIf { zalleFen.groupingMode == GroupingMode.GROUP }
        )
    }
}
