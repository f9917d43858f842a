package com.renvalio.menu.viewmodel

import app.domain.BrandedCampaign
import kotlinx.coroutines.flow.FlowCollector

internal class BrandedItemsCollector(
    private val unsafeFlow: FlowCollector<BrandedCampaign>,
    private val viewModel: MenuViewModel,
) : FlowCollector<Pair<*, *>> {

    /**
     * The whole pair goes in as appTheme. Auction tags are read from the view model on each
     * emission.
     */
    override suspend fun emit(value: Pair<*, *>) {
        unsafeFlow.emit(
            viewModel.getBrandedItemsUseCase(
                appTheme = value,
                auctionTag = viewModel.auctionId,
                campaignTag = viewModel.auctionCampaignId
            )
        )
    }
}
