/*
 * Sets up a group basket for the menu named in params. It reads the cached basket metadata and
 * asks the cache delegate whether the cached basket matches the restaurant, menu group and service
 * type. With a match and a basket id, the repository only switches that basket to group mode.
 * Otherwise the cached current basket is cleared and a new, empty basket is built in GROUP mode.
 * Both paths return the repository's Either: a BasketState on the left or the Basket on the right.
 */
package com.renvalio.menu.domain

import app.basket.display.GeoLocationInfo
import app.basket4.Basket
import app.location.GeoLocationMapper
import app.geocoding.GeoLocation
import app.order.GroupingMode
import arrow.core.Either
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import app.menu.mediator.BasketCacheDelegate
import menu.MenuIntentParams

class CreateGroupBasketUseCase(
  private val basketRepository: BasketRepository,
  private val basketCacheRepository: BasketCacheRepository,
  private val basketCacheDelegate: BasketCacheDelegate,
  private val geoLocationMapper: GeoLocationMapper,
  private val menuActivityIntentDataProvider: MenuIntentParams,
) {

  /**
   * A null receiver still reaches the mapper, with null latitude and longitude.
   */
  private fun GeoLocationInfo?.toGeoLocation(): GeoLocation? {
    return geoLocationMapper.map(this?.latitude, this?.longitude)
  }

  suspend operator fun invoke(params: CreateGroupBasket): Either<BasketState, Basket> {
    val currentBasketMetadata = basketCacheRepository.getBasketMetaData()

    val cachedBasketExists = basketCacheDelegate.checkBasketCacheMatch(
      restaurantSeoName = params.restaurantSeoName,
      menuGroupId = params.menuGroupId,
      serviceType = params.serviceType,
    )
    val noCurrentBasketId = currentBasketMetadata.basketId == null
    // An existing cached basket is switched to group mode; otherwise a new group basket is created.
    return if (cachedBasketExists && !noCurrentBasketId) {
      basketRepository.updateBasketModeToGroup(
        menuGroupId = params.menuGroupId,
      )
    } else {
      // This branch is reached on a cache mismatch or a missing basket id, so a match with a null
      // id still clears and rebuilds.
      basketCacheRepository.clearCurrentBasket()
      basketRepository.addItemFromDetails(
        restaurantSeoName = params.restaurantSeoName,
        menuGroupId = params.menuGroupId,
        serviceType = params.serviceType.rawValue,
        areaId = params.locationInfo.areaId,
        geoLocation = params.locationInfo.geoLocation.toGeoLocation(),
        products = emptyList(),
        deals = emptyList(),
        basketProductIdsToRemove = emptyList(),
        basketDealProductIdsToRemove = emptyList(),
        sourceTag = menuActivityIntentDataProvider.sourceTag,
        mode = GroupingMode.GROUP,
        isCertifiedPharmacy = params.isCertifiedPharmacy,
        selectedFulfilment = params.selectedFulfilment,
      )
    }
  }
}
