/*
 * Gathers view-model state for a basket event and forwards it to the checkout navigator as a
 * regular-order update.
 */
package com.renvalio.menu.viewmodel

import menu.basket.checkout.BasketStateHandler
import app.basket.display.DisplayBasket
import app.domain.DomainMenu
import app.basket.event.BasketEvent
import app.menu.MenuOverride

internal class CheckoutEventCoroutine(
    private val event: BasketEvent,
    private val viewModel: MenuViewModel,
    private val domainMenu: DomainMenu,
    private val displayBasket: DisplayBasket,
    private val menuOverride: MenuOverride?
) {

    /**
     * Reads the snackbar event, the referral flag and the cached age-restriction prompt result,
     * then passes them on with the constructor values.
     */
    suspend operator fun invoke() {

        val defaultSnackBarEvent = viewModel.snackBarEvent.nullable()
        val hasOpenedFromReferral = viewModel.hasMenuOpenedFromReferralCampaign
        val ageRestrictedItemsWarningUseCase = viewModel.ageRestrictedItemsWarningUseCase
        // Keyed by this basket's id, so a prompt shown for another basket does not count.
        val isAgeRestrictedItemsWarningCached = ageRestrictedItemsWarningUseCase.queryIfPromptWasSuccessfullyShown(displayBasket.basketId)

        // Arguments are positional and must follow RegularOrder's parameter order.
        viewModel.checkoutNavigator.onStateChanged(
            params = BasketStateHandler.BasketUpdateParams.RegularOrder(
                event,
                defaultSnackBarEvent,
                domainMenu,
                displayBasket,
                menuOverride,
                hasOpenedFromReferral,
                isAgeRestrictedItemsWarningCached
            )
        )
    }
}
