/*
 * Wraps a triple flow so each collection passes upstream through a new BrandedCampaignCollector,
 * giving one campaign ui model per triple.
 */
package com.renvalio.menu.viewmodel

import app.basket9.BrandedCampaignUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<Triple<*, *, *>>.toBrandedCampaignFlow(
    viewModel: MenuViewModel
): Flow<BrandedCampaignUiModel> = object : Flow<BrandedCampaignUiModel> {

    override suspend fun collect(
        collector: FlowCollector<BrandedCampaignUiModel>
    ) = this@toBrandedCampaignFlow.collect(BrandedCampaignCollector(collector, viewModel))

}
