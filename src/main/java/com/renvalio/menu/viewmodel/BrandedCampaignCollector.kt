/*
 * Maps each upstream triple of branded campaign, display items and basket into one
 * BrandedCampaignUiModel through the view model's factory, then emits it downstream.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayItems
import app.basket4.Basket
import app.basket9.BrandedCampaignUiModel
import app.domain.BrandedCampaign
import kotlinx.coroutines.flow.FlowCollector

internal class BrandedCampaignCollector(
    private val unsafeFlow: FlowCollector<BrandedCampaignUiModel>,
    private val viewModel: MenuViewModel,
) : FlowCollector<Triple<*, *, *>> {

    override suspend fun emit(value: Triple<*, *, *>) {
        // The triple must hold a BrandedCampaign, a DisplayItems and a Basket in that order, or a
        // cast throws.
        unsafeFlow.emit(
            viewModel.brandedCampaignUiModelFactory.mapBrandedCampaign(
                brandedCampaign = value.first as BrandedCampaign,
                displayItems = (value.second as DisplayItems).items,
                basket = value.third as Basket,
                dispatchUiEvent = DispatchUiEventReference2(viewModel)
            )
        )
    }
}
