/*
 * Turns each pair of group basket and sync state into a ValviVanBasketUiModel for downstream,
 * giving the factory the view model's event dispatcher, event logger and feature flags.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayGroupBasket
import app.basket.events.SyncState
import app.ordering.uimodel.ValviVanBasketUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class ValviVanCollector(
    private val unsafeFlow: FlowCollector<ValviVanBasketUiModel?>,
    private val viewModel: MenuViewModel
) : FlowCollector<Pair<DisplayGroupBasket?, SyncState>> {
    override suspend fun emit(value: Pair<DisplayGroupBasket?, SyncState>) {
        // Without a group basket there is no ui model, so null is emitted.
        val order = value.first ?: return unsafeFlow.emit(null)
        // Feature flags are read on every emission, so a changed flag applies from the next basket
        // update; the factory may also return null.
        val valviVanBasketUiModel: ValviVanBasketUiModel? = viewModel.valviVanBasketUiModelFactory.make(
            displayGroupBasket = order,
            dispatchUiEvent = viewModel::dispatchUiEvent,
            isSellaFenFeatureEnabled = viewModel.menuViewModelFeatures.isMenuSellaFenEnabled(),
            isBasketBottomSheetComposeNavEnabled = viewModel.menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled(),
            syncData = value.second,
            logEvent = { event -> viewModel.eventLogger.logEvent(event) },
            isCashbackEnabled = viewModel.menuViewModelFeatures.isCashbackEnabled()
        )

        // Exactly one value, a model or null, goes downstream per upstream pair.
        unsafeFlow.emit(valviVanBasketUiModel)
    }
}
