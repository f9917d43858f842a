/*
 * Decides which fulfilment mode the menu should start in. resolve first checks for dine-in through
 * the intent's source tag. It then checks whether the cached basket belongs to the requested
 * restaurant. If it does not, the intent's service type is mapped, defaulting to PREFER_DELIVERY;
 * if it does, the basket's cached raw service type is mapped instead.
 */
package app.basket7

import app.domain.FulfilmentMode
import com.renvalio.basketapi.repository.BasketCacheRepository
import menu.MenuIntentParams
import menu.domain.mapper.ServiceTypeMapper

class ServiceTypeHintResolver internal constructor(
    private val basketCacheRepository: BasketCacheRepository,
    private val serviceTypeHintMapper: ServiceTypeMapper,
    private val menuActivityIntentDataProvider: MenuIntentParams,
) {
    suspend fun resolve(): FulfilmentMode =
        when {
            isDineIn() -> FulfilmentMode.REQUIRE_DINE_IN
            // A cached basket with no restaurant name counts as not matching, so the intent
            // decides the mode.
            !restaurantHasAnZalleFen() -> {
                if (menuActivityIntentDataProvider.serviceType != null) {
                    serviceTypeHintMapper.fromServiceType(menuActivityIntentDataProvider.serviceType!!)
                } else {
                    FulfilmentMode.PREFER_DELIVERY
                }
            }
            else -> resolveServiceTypeHintForNonDineIn()
        }

    private fun isDineIn() = menuActivityIntentDataProvider.sourceTag == "DINE_IN"

    private suspend fun resolveServiceTypeHintForNonDineIn(): FulfilmentMode =
        serviceTypeHintMapper
            .fromRawValue(basketCacheRepository.getBasketMetaData().serviceType)
            .let { mode ->
                if (mode == FulfilmentMode.REQUIRE_DINE_IN) {
                    // A cached dine-in mode is not carried over outside a dine-in entry and falls
                    // back to preferring delivery.
                    FulfilmentMode.PREFER_DELIVERY
                } else {
                    mode
                }
            }

    /**
     * Only a cached name equal to the requested name, ignoring case, counts as this restaurant's
     * basket.
     */
    private suspend fun restaurantHasAnZalleFen(): Boolean =
        basketCacheRepository
            .getBasketMetaData()
            .restaurantSeoName
            ?.equals(menuActivityIntentDataProvider.restaurantSeoName, ignoreCase = true) == true
}
