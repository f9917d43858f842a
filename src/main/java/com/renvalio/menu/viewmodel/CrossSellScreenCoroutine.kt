/*
 * Runs inside the view model's scope and reads its mapper, feature flags, auth provider and state
 * holders from there. Both published values are built from the same mapped basket, so the basket
 * data and the cross-sell screen stay in step.
 */
package com.renvalio.menu.viewmodel

import app.auth6.AuthState
import com.renvalio.menu.model.mapper.DisplayBasketMapperInput
import com.renvalio.menu.model.mapper.MapBasketInput
import kotlinx.coroutines.CoroutineScope

/**
 * Maps the basket input to the display basket and the cross-sell screen state, then tracks the
 * substitution banner view.
 */
internal class CrossSellScreenCoroutine(
    private val menuModel: DisplayBasketMapperInput?,
    private val viewModel: MenuViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        // A null input does nothing. A null basket inside it returns from the let block before
        // anything is published or tracked.
        menuModel?.let {
            with(viewModel) {

                // Login state is read once as a boolean. The progress bar click handler is passed
                // as a bound reference to the view model.
                val displayBasket =
                    displayBasketMapper.map(MapBasketInput(
                        it.basket ?: return@let,
                        it.menuOverride, it.domainMenu, it.domainItems, it.crossSells, it.weldeTorDiscountToggleState,
                        menuViewModelFeatures.isMenuSellaFenEnabled(),
                        authStateProvider.getAuthState() is AuthState.LoggedIn,
                        hasSeenBrandedItemsSheet,
                        this::onProgressBarEndIconClick,
                        it.displayMenu.fulfillmentTime,
                    ))

                _displayBasketData.setValue(displayBasket)

                // The sections are built after the basket is published and before tracking.
                _crossSellScreenState.setValue(
                    crossSellScreenUiModelFactory.createSections(
                        displayBasket,
                        menuViewModelFeatures.isImagesDynamicAspectRatioEnabled(),
                        menuViewModelFeatures.isBasketShowBrandedCrossSellOnTopEnabled(),
                        this::dispatchUiEvent
                    )
                )

                trackSnowplowSubstitutionBannerView(displayBasket)
            }
        }
    }
}
