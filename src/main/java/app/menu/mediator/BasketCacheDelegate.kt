/*
 * Decides whether the locally cached basket belongs to a given menu, identified by restaurant SEO
 * name, fulfilment method and menu group. Both public checks go through checkZalleFenCacheMatch.
 * It uses feature flags to choose one of three checks: pick the first matching active basket and
 * save it as current, compare the current cache while ignoring the menu group, or compare all
 * three fields. Matching always compares restaurant names case-insensitively and maps the stored
 * raw service type through ServiceTypeParser before comparing. The remaining getters read basketId
 * and valviVanId from the current cached metadata.
 */
package app.menu.mediator

import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import com.renvalio.basketapi.domain.model.BasketMetaData
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import menu.domain.mapper.ServiceTypeParser

@Suppress("ReturnCount")
class BasketCacheDelegate internal constructor(
    private val basketCacheRepository: BasketCacheRepository,
    private val serviceTypeMapper: ServiceTypeParser,
    private val activeBasketsFeature: ActiveBasketsFeature,
    private val menuAutoReloadForScheduledBasketFeature: AutoReloadForScheduledBasketFeature,
) {
    /**
     * Compares all three fields against the current cached basket. For example, a cached
     * "Pizza-Place" with the same menu group and service type matches "pizza-place". A null stored
     * service type returns false before any parsing happens.
     */
    private suspend fun checkZalleFenCacheMatchMenu(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: FulfilmentMethod,
    ): Boolean {
        val currentBasketMetaData = basketCacheRepository.getBasketMetaData()
        currentBasketMetaData.serviceType ?: return false
        val basketServiceType = serviceTypeMapper
            .fromRawValue(currentBasketMetaData.serviceType)

        return currentBasketMetaData.restaurantSeoName.equals(restaurantSeoName, true) &&
            currentBasketMetaData.menuGroupId == menuGroupId &&
            basketServiceType == serviceType
    }

    /**
     * Same as the full check but ignores menuGroupId, so a cached basket from another menu group
     * of the same restaurant and service type still matches.
     */
    private suspend fun checkZalleFenCacheMatchMenuWithoutMenuId(
        restaurantSeoName: String,
        serviceType: FulfilmentMethod,
    ): Boolean {
        val currentBasketMetaData = basketCacheRepository.getBasketMetaData()
        currentBasketMetaData.serviceType ?: return false
        return isBasketMatchingMenu(currentBasketMetaData, restaurantSeoName, serviceType)
    }

    // Saves the first active basket for this restaurant and service type as the current basket.
    private fun cacheFirstMatchingBasket(restaurantSeoName: String, serviceType: FulfilmentMethod): Boolean {
        // Picks the first basket in the order getActiveBaskets returns them. It returns true only
        // when a basket was found, and only then is the current basket overwritten.
        return basketCacheRepository.getActiveBaskets()
            .firstOrNull { basket ->
                isBasketMatchingMenu(
                    basket,
                    restaurantSeoName,
                    serviceType,
                )
            }
            .also { matchingBasket ->
                matchingBasket?.let {
                    cacheBasket(it)
                }
            }
            .run {
                this != null
            }
    }

    /**
     * Like cacheFirstMatchingBasket, but skips baskets whose valviVanId is null, so only baskets
     * carrying one can become current.
     */
    private fun cacheFirstMatchingGroupBasket(restaurantSeoName: String, serviceType: FulfilmentMethod): Boolean {
        return basketCacheRepository.getActiveBaskets()
            .firstOrNull { basket ->
                isBasketMatchingMenu(
                    basket,
                    restaurantSeoName,
                    serviceType,
                ) &&
                    basket.valviVanId != null
            }
            .also { matchingBasket ->
                matchingBasket?.let {
                    cacheBasket(it)
                }
            }
            .run {
                this != null
            }
    }

    private suspend fun checkZalleFenCacheMatch(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: FulfilmentMethod,
    ): Boolean {
        // Flags are checked in order. When activeBasketsFeature is on, the scheduled-reload flag
        // and menuGroupId are never consulted, and the call may replace the current cached basket.
        return when {
            activeBasketsFeature.isFeatureEnabled() -> {
                cacheFirstMatchingBasket(restaurantSeoName, serviceType)
            }

            menuAutoReloadForScheduledBasketFeature.isFeatureEnabled() -> {
                checkZalleFenCacheMatchMenuWithoutMenuId(restaurantSeoName, serviceType)
            }

            else -> checkZalleFenCacheMatchMenu(restaurantSeoName, menuGroupId, serviceType)
        }
    }

    /**
     * Shared matcher for the active-basket and no-menu-id paths; it takes no account of
     * menuGroupId or basketId.
     */
    private fun isBasketMatchingMenu(
        basket: BasketMetaData,
        restaurantSeoName: String,
        serviceType: FulfilmentMethod,
    ): Boolean {
        val basketServiceType = serviceTypeMapper
            .fromRawValue(basket.serviceType)
        return basket
            .restaurantSeoName
            .equals(restaurantSeoName, true) &&
            basketServiceType == serviceType
    }

    /**
     * Null ids and names are stored as empty strings, while valviVanId is passed through as is and
     * can stay null.
     */
    private fun cacheBasket(basketMetaData: BasketMetaData) {
        basketCacheRepository.saveCurrentBasketDetails(
            basketMetaData.basketId.orEmpty(),
            basketMetaData.restaurantSeoName.orEmpty(),
            basketMetaData.serviceType.orEmpty(),
            basketMetaData.menuGroupId.orEmpty(),
            basketMetaData.valviVanId,
        )
    }

    suspend fun checkBasketCacheMatchForMenu(domainMenu: DomainMenu): Boolean =
        checkZalleFenCacheMatch(
            restaurantSeoName = domainMenu.restaurantSeoName,
            menuGroupId = domainMenu.menuGroupId,
            serviceType = domainMenu.serviceType,
        )

    suspend fun checkBasketCacheMatch(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: FulfilmentMethod,
    ): Boolean = checkZalleFenCacheMatch(
        restaurantSeoName = restaurantSeoName,
        menuGroupId = menuGroupId,
        serviceType = serviceType,
    )

    /**
     * Returns whatever basketId the current cached metadata holds, which may be null.
     */
    suspend fun getBasketId(): String? {
        return basketCacheRepository.getBasketMetaData().basketId
    }

    suspend fun getGroupOrderIdFromBasket(): String? {
        return basketCacheRepository.getBasketMetaData().valviVanId
    }

    /**
     * Despite the name, a true result also saves the found basket as the current cached basket,
     * replacing what was there.
     */
    fun hasMatchingCachedBasket(domainMenu: DomainMenu): Boolean {
        return cacheFirstMatchingGroupBasket(
            restaurantSeoName = domainMenu.restaurantSeoName,
            serviceType = domainMenu.serviceType,
        )
    }
}
