/*
 * Dispatches one item action using state read from the view model. It first decides whether a
 * quick add needs sensitive-information consent, then hands that flag, the menu and a UI-event
 * callback to the items navigator. Last, it records a category-selection event if the action came
 * from a category. The view model's menu data must already be set, since the consent check and the
 * navigator read it with non-null assertions.
 */
package com.renvalio.menu.viewmodel

import menu.basket.checkout.ItemsNavigator
import kotlinx.coroutines.CoroutineScope
import app.basket.display.AddToBasketSource
import app.basket.display.DisplayOrigin
import app.basket.display.DisplayPlaceholder
import validation.isQuickAddAvailable

/**
 * Coroutine for dispatching item actions in [MenuViewModel].
 *
 * Checks sensitive-information consent for quick adds, hands the action to the
 * items navigator and tracks a category selection when the action comes from a category.
 */
class DispatchItemActionsCoroutine(
    private val displayPlaceholder: DisplayPlaceholder,
    private val viewModel: MenuViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Dispatches the item actions by navigating to the appropriate destination
     * and tracking relevant events.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only quick-add sources are checked for consent, and every other action reports that no
        // consent is required.
        val consentRequired = if (displayPlaceholder is AddToBasketSource.FromQuickAdd) {
            // The check takes whether the menu is a certified pharmacy, whether quick add is
            // available for this placeholder, and the basket id, which is null when there is no
            // basket data yet.
            viewModel.sensitiveInformationConsentDelegate.isConsentRequired(
                viewModel.domainMenuData.value!!.isCertifiedPharmacy,
                displayPlaceholder.isQuickAddAvailable(),
                viewModel.basketData.value?.basketId
            )
        } else {
            false
        }

        // A missing menu throws here before navigation. dispatchUiEvent is passed as a bound
        // reference so the navigator can send UI events back through this view model.
        viewModel.itemsNavigator(
            ItemsNavigator.Params(
                itemActions = displayPlaceholder,
                isOffline = viewModel.isOffline,
                displayViewItemsUserPrompt = viewModel.displayViewItemsUserPrompt,
                domainMenu = viewModel.domainMenuData.value!!,
                showGridLayout = viewModel.isProductGrid(),
                isConsentRequired = consentRequired,
                menuOverride = viewModel.menuOverrideData.value,
                dispatchUiEvent = viewModel::dispatchUiEvent
            )
        )

        if (displayPlaceholder is DisplayOrigin.FromCategory) {
            // The menu is re-read and null-checked after navigation rather than asserted, so a
            // menu that is null at this point skips tracking instead of throwing.
            val menuData = viewModel.domainMenuData.value
            if (menuData != null) {
                // The tracked context holds the selected category id, its level, whether any of
                // its items has an offer, and the current menu override.
                viewModel.menuEventTracker.trackOfferSelected(
                    viewModel.snowplowProductCategorySelectEventDataMapper.buildCategoryContext(
                        domainMenu = menuData,
                        menuOverride = viewModel.menuOverrideData.value,
                        selectedCategoryId = displayPlaceholder.displayCategory.id,
                        categoryLevel = displayPlaceholder.categoryLevel,
                        hasAnyItemOffer = displayPlaceholder.displayCategory.hasAnyItemOffers
                    )
                )
            }
        }
    }
}
