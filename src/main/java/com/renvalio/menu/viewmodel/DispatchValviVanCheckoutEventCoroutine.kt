/*
 * Combines one basket event with the view model's event sources, referral flag and age-restriction
 * prompt status into a GroupOrder update, then passes it to the checkout navigator. Construct it
 * with the inputs, then invoke it from a coroutine.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayBasket
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.basket.event.BasketEvent
import menu.basket.checkout.BasketStateHandler.BasketUpdateParams

internal class DispatchValviVanCheckoutEventCoroutine(
  private val uiEvent: BasketEvent,
  private val model: MenuViewModel,
  private val basketState: DomainMenu,
  private val checkoutPromptState: DisplayBasket,
  private val checkoutDetails: MenuOverride
) {
  suspend operator fun invoke() {
    // Model fields are read at invoke time, so each call reflects the model's current state. The
    // age-restriction status is looked up by the basket id of the DisplayBasket passed in.
    val paramsGroupOrder = BasketUpdateParams.GroupOrder(
      event = uiEvent,
      snackBarEvent = model.snackBarEvent.nullable(),
      valviVanPromptEvent = model.valviVanPromptEvent.nullable(),
      domainMenu = basketState,
      displayBasket = checkoutPromptState,
      menuOverrideData = checkoutDetails,
      hasMenuOpenedFromReferralCampaign = model.hasMenuOpenedFromReferralCampaign,
      isAgeRestrictedItemsWarningCached = model.ageRestrictedItemsWarningUseCase
        .queryIfPromptWasSuccessfullyShown(checkoutPromptState.basketId)
    )
    model.checkoutNavigator.onStateChanged(paramsGroupOrder)
  }
}
