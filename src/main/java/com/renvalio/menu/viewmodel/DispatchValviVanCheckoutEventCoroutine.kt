package com.renvalio.menu.viewmodel

import app.basket.display.DisplayBasket
import app.domain.DomainMenu
import app.menu.MenuOverride
import com.renvalio.menu.ui.event.UiEvent
import menu.basket.checkout.BasketUpdateParams

internal class DispatchValviVanCheckoutEventCoroutine(
  private val uiEvent: UiEvent,
  private val model: MenuViewModel,
  private val basketState: DomainMenu,
  private val checkoutPromptState: DisplayBasket,
  private val checkoutDetails: MenuOverride
) {
  suspend operator fun invoke() {
    // The age-restricted warning check runs once while building the params, keyed by the displayed
    // basket's id; navigate receives only its result.
    val paramsGroupOrder = BasketUpdateParams.Navigation.GroupOrderParams(
      uiEvent = uiEvent,
      snackBarEvent = model.snackBarEvent,
      uiEvents = model.valviVanPromptEvent,
      menu = basketState,
      displayBasket = checkoutPromptState,
      override = checkoutDetails,
      hasMenuOpenedFromReferralCampaign = model.hasMenuOpenedFromReferralCampaign,
      ageRestrictedItemsWarningCached = model.ageRestrictedItemsWarningUseCase
        .queryIfPromptWasSuccessfullyShown(checkoutPromptState.basketId)
    )
    model.checkoutNavigator.navigate(paramsGroupOrder)
  }
}
