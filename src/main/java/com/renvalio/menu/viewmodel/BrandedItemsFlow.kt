/*
 * Turns menu-and-items pairs into branded campaigns: each collection runs upstream through a new
 * BrandedItemsCollector.
 */
package com.renvalio.menu.viewmodel

import app.domain.BrandedCampaign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<Pair<*, *>>.toBrandedItemsFlow(
    viewModel: MenuViewModel,
): Flow<BrandedCampaign> = object : Flow<BrandedCampaign> {

    override suspend fun collect(
        collector: FlowCollector<BrandedCampaign>
    ) = this@toBrandedItemsFlow.collect(BrandedItemsCollector(collector, viewModel))

}
