/*
 * Written as a LiveData builder block, it resets the analytics view status to NONE and then
 * fetches the menu manifest for the query. On error, only menuErrorHandler runs and nothing is
 * emitted. On success, it emits the DomainMenu first and then calls getMenuOverride,
 * getDishCarouselsUseCase, getLoyaltyUiModel and getOmnibusPricing in that order, using values
 * from that menu.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import app.basket.display.MenuQuery
import app.domain.DomainMenu
import com.renvalio.menu.domain.GetDishCarouselsUseCase
import com.renvalio.menu.domain.GetMenuManifestUseCase
import result.Result as Result2

internal class DomainMenuDataCoroutine(
  private val model: MenuViewModel,
  private val menuQuery: MenuQuery?
) : suspend (LiveDataScope<DomainMenu>) -> Unit {
  override suspend operator fun invoke(scope: LiveDataScope<DomainMenu>) {
    model.analyticsViewExtrasStateData.value = MenuStatus.NONE
    // menuQuery must be non-null here. A null query throws NullPointerException after the status
    // reset and before any fetch.
    when (val menuEither = model.getMenuManifestUseCase(GetMenuManifestUseCase.Params(menuQuery!!))) {
      is Result2.Error -> model.menuErrorHandler(menuEither.value)
      is Result2.Success -> {
        val domainMenu = menuEither.value
        scope.emit(domainMenu)
        model.getMenuOverride(
          domainMenu = domainMenu,
          locationInfo = menuQuery.locationInfo,
          analyticsViewExtrasStateData = model.analyticsViewExtrasStateData
        )
        val carouselParams = GetDishCarouselsUseCase.Params(
          domainMenu.restaurantId,
          domainMenu.serviceType,
          domainMenu.timeZone
        )
        model.getDishCarouselsUseCase(carouselParams)
        model.getLoyaltyUiModel(domainMenu = domainMenu)
        model.getOmnibusPricing(domainMenu.restaurantId)
      }
    }
  }
}
