/*
 * Adapts a flow of group-basket and sync-state pairs into basket ui models: collection simply runs
 * upstream through a ValviVanCollector, which does the per-pair mapping and emits downstream.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayGroupBasket
import app.basket.events.SyncState
import app.ordering.uimodel.ValviVanBasketUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stays cold: each collect call collects upstream again through a fresh ValviVanCollector.
 */
internal fun Flow<Pair<DisplayGroupBasket?, SyncState>>.toGroupOrderFlow(
    viewModel: MenuViewModel
): Flow<ValviVanBasketUiModel?> = object : Flow<ValviVanBasketUiModel?> {

    override suspend fun collect(
        collector: FlowCollector<ValviVanBasketUiModel?>
    ) = this@toGroupOrderFlow.collect(ValviVanCollector(collector, viewModel))

}
