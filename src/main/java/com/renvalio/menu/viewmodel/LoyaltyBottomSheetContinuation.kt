/*
 * Picks a loyalty card and publishes it to the view model's loyalty data and screen state. It then
 * routes and tracks the bottom-sheet view with that card, may reload offers, and finally sends the
 * event that opens the loyalty screen.
 */
package com.renvalio.menu.viewmodel

import app.loyalty.state.LoyaltyCard
import app.loyalty.state.LoyaltyScreenState
import result.Result
import app.basket.events.GoToLoyaltyScreenEvent

internal class LoyaltyBottomSheetContinuation(
    private val model: MenuViewModel,
    private val loyaltyCard: LoyaltyCard,
    private val isReloaded: Boolean
) {

    suspend fun invokeSuspend() {
        // On a reload the menu is skipped, so the use case is not called and the card passed in is
        // used.
        val domainMenu = if (isReloaded) null else model.domainMenuData.value
        val loyaltyCardResult = domainMenu?.let { model.getLoyaltyUiModelUseCase.getLoyaltyUiModel(it) }
        // A missing menu or any non-success result falls back to the constructor's card.
        val loyaltyUiModel = if (loyaltyCardResult is Result.Success) {
            loyaltyCardResult.value
        } else {
            null
        } ?: loyaltyCard
        model._loyaltyData.value = loyaltyUiModel
        model._loyaltyScreenState.value = LoyaltyScreenState(loyaltyUiModel)

        model.decideRoute(loyaltyUiModel)

        model.trackBottomSheetView(loyaltyUiModel)

        // Offers are reloaded only on a first load with a linked card, and reloadBasket is passed
        // as the callback.
        if (isReloaded.not() && loyaltyUiModel is LoyaltyCard.LinkedCard) {
            model.reloadOffers(model::reloadBasket)
        }

        model.navigationMediator.sendEvent(
            GoToLoyaltyScreenEvent
        )
    }
}
