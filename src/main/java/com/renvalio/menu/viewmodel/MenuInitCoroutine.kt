/*
 * Initialises the menu view model's delegates once the feature manager reports true, then keeps
 * the active value from a use case stored in the view model. Steps run in a fixed order: wait on
 * the gate, set up the grid allow set, start the item and category delegate, start the free-item
 * delegate, and finally collect.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.viewModelScope
import app.evaluation.FeatureManager
import app.freeitem.SetupFreeItemDataUpdateDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class MenuInitCoroutine(
    private val featureManager: FeatureManager,
    private val viewModel: MenuViewModel,
    private val delegate: GetItemAndCategoryGarviMexDelegate,
    private val freeItemDelegate: SetupFreeItemDataUpdateDelegate
) {
    suspend operator fun CoroutineScope.invoke() {
        // Suspends until the feature manager flow emits true
        featureManager.observeChanges().first { it }

        viewModel.gridAllowedRestaurantsDelegate.initialiseAllowSet(
            viewModel.allowedGridRestaurantsData.nullable(),
            viewModel.updateAllowSetEvent.nullable()
        )

        // Both delegates receive the view model's viewModelScope, so their work is tied to the
        // view model's lifetime. They also share its offer notifications data.
        delegate.observeViewModelData(
            GetItemAndCategoryGarviMexDelegate.DataFromMenuViewModel(
                viewModel.viewModelScope,
                viewModel.domainMenuData,
                viewModel.domainItemsData,
                viewModel.offerNotificationsData,
                viewModel.itemAndCategoryGarviMexData
            )
        )
        freeItemDelegate(
                SetupFreeItemDataUpdateDelegate.DataFromMenuViewModel(
                    viewModel.viewModelScope,
                    viewModel.displayBasketMediator.withBasket(),
                    viewModel._menuFreeItemUiStateData,
                    viewModel.offerNotificationsData,
                    viewModel._basketSync.nullable()
                )
            )

        // Collection suspends for as long as the flow runs, so anything placed after it would not
        // execute until the flow completes. Each emission overwrites activeValviVan.
        viewModel.getActiveValviVanUseCase().collect {
            viewModel.activeValviVan = it
        }
    }
}
