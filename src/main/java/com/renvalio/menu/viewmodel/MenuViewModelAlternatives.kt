package com.renvalio.menu.viewmodel

import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import app.domain.DomainCrossSells
import app.domain.DomainMenu
import app.menu.MenuOverride
import kotlinx.coroutines.launch
import com.renvalio.menu.model.mapper.DisplayBasketMapperInput
import app.domain.DiscountState
import app.basket4.ParticipantRole
import app.basket.display.DisplayMenu

// An alternative display-basket mapping of MenuViewModel (no caller): the display basket is
// built by MenuViewModel.showProgressBarAndUpdateBasketUi. Kept out of the build (left-out.txt).
internal object MenuViewModelAlternatives {

    internal fun buildDisplayBasketMapperInput(
        domainCrossSells: DomainCrossSells?,
        menuBasketAndRole: Triple<DomainMenu?, Basket?, ParticipantRole?>,
        weldeTorDiscountToggleState: DiscountState,
        menuOverride: MenuOverride?,
        displayMenu: DisplayMenu
    ): DisplayBasketMapperInput {
        // The triple is unpacked in menu, basket, role order, which must match how the source
        // builds it.
        val (domainMenu, basket, role) = menuBasketAndRole
        return DisplayBasketMapperInput(
            menuOverride,
            domainMenu,
            basket,
            role,
            domainCrossSells!!,
            weldeTorDiscountToggleState,
            displayMenu
        )
    }

    internal fun initMapperInputChanged(viewModel: MenuViewModel, it: DisplayBasketMapperInput) {
        viewModel.viewModelScope.launch {
            viewModel.crossSellRepository.filterReadyCrossSells(it.domainMenu?.restaurantId, it.weldeTorDiscountToggleState)
                .collect { readyCrossSells ->
                    viewModel._crossSellsData.value = viewModel.displayBasketMapper.toDisplayCrossSell(
                        it.apply {
                            // Each emission writes the latest ready cross-sells onto the same
                            // input object before mapping. Later emissions therefore overwrite
                            // earlier ones on that shared instance.
                            this.readyCrossSells = readyCrossSells
                            domainCrossSells = domainCrossSells.orEmpty()
                        }
                    )
                }
        }
    }


    /**
     * Same dispatch as the start button, but with no offline check, and it throws if the menu is
     * not loaded.
     */
    // An alternative body of MenuViewModel.dispatchItemActions: it matches basket events on
    // the item action; the running dispatch is DispatchItemActionsCoroutine.
    internal fun MenuViewModel.dispatchItemActions(itemActions: DisplayPlaceholder) {
        viewModelScope.launch {
            itemActions?.let { event ->

                when (event) {
                    is BasketEvent -> {
                        val domainMenu = domainMenuData.value
                        val displayBasket = displayBasketMediator.value?.second?.norsaRix?.displayBasket

                        // An item tap before the menu or display basket is available is dropped
                        // without an error. Charges and checkout events below throw instead.
                        if (domainMenu != null && displayBasket != null) {

                            navigationMediator.sendEvent(
                                BasketMenuItemEvent(
                                    NavigationIntent.user(),
                                    event.menuItem,
                                    domainMenu,
                                    event.menuOverride,
                                    displayBasket
                                )
                            )

                        }

                    }
                    is BasketChargesEvent -> {
                        // requireNotNull throws IllegalArgumentException if the menu or display
                        // basket has not been loaded.
                        val domainMenu = requireNotNull(domainMenuData.value)
                        val displayBasket = requireNotNull(displayBasketMediator.value?.second?.norsaRix?.displayBasket)
                        navigationMediator.sendEvent(
                            OpenChargesDialogEvent(
                                NavigationIntent.user(),
                                event.basket,
                                displayBasket,
                                domainMenu,
                                event.menuOverride
                            )
                        )
                    }
                    is ValviVanProceedToCheckoutEvent, is ValviVanParticipantProceedToCheckout -> {
                        // These checks throw IllegalStateException before the !! unwraps. The
                        // pair's second value and its displayBasket are not checked here, so a
                        // null there throws NullPointerException.
                        checkNotNull(domainMenuData.value)
                        checkNotNull(basketData.value)
                        checkNotNull(displayBasketMediator.value)
                        checkNotNull(menuOverrideData.value)
                        dispatchValviVanCheckoutEvent(
                            event,
                            domainMenuData.value!!,
                            displayBasketMediator.value!!.second!!.norsaRix.displayBasket!!,
                            menuOverrideData.value!!
                        )
                    }
                    is ValviVanLeaveGroupTappedEvent -> dispatchLeaveGroupOrderEvent()
                    is GroupOrderCreatedEvent -> dispatchGroupOrderCreatedEvent(event)
                    is NavigateToGroupOrderReferenceEvent -> dispatchNavigateToGroupOrderReference(event)
                    is ValviVanCrossSellSheetContinueEvent -> dispatchValviVanCrossSellSheetContinueEvent(event.basket)
                    is GroupOrderDialogEvent -> dispatchGroupOrderDialogEvent(event)
                    is NoOpEvent2 -> Unit
                    is ShowInvalidItemsEvent -> dispatchInvalidItemsEvent()
                    is OpenFeesAndChargesEvent -> dispatchFeesAndChargesOpenEvent()
                    is NoOpEvent3 -> Unit
                    is AgeVerificationState -> valviVanPromptEvent.value = SingleEvent(event)
                    is ItemIncompleteEvent -> dispatchItemIncompleteEvent(event)
                    is ValviVanCrossSellSheetChangeServiceTypeEvent -> {
                        // Changing service type from the cross-sell sheet goes through the basket
                        // error path as a ChangeFulfilment state with checkout headers.
                        basketErrorHandler(BasketState.ChangeFulfilment(ChangeServiceTypeHeaders.CheckoutHeaders))
                    }
                    is GoToMenuItem2Event.ModifierSheet -> openChoiceModifierSheet(
                        event.basket,
                        event.displayBasket,
                        event.menuItem,
                        event.menuOverride
                    )
                    else -> StrictModeFailOnUndispatchedEvent.fail(event)
                }
            }
        }
    }

}
