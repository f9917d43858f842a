package com.renvalio.menu.viewmodel

import app.domain.DomainItems
import app.domain.DomainMenu

import app.domain.BrandedCampaign
import kotlinx.coroutines.flow.FlowCollector

internal class BrandedItemsCollector(
    private val unsafeFlow: FlowCollector<BrandedCampaign>,
    private val viewModel: MenuViewModel,
) : FlowCollector<Pair<*, *>> {

    /**
     * The whole pair goes in as the menu and items. Auction tags are read from the view model on each
     * emission.
     */
    override suspend fun emit(value: Pair<*, *>) {
        unsafeFlow.emit(
            viewModel.getBrandedItemsUseCase(
                domainMenuAndItems = value as Pair<DomainMenu, DomainItems>,
                auctionId = viewModel.auctionId,
                auctionCampaignId = viewModel.auctionCampaignId
            )
        )
    }
}
