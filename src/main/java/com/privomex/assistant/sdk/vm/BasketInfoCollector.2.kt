package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BasketInfoCollector(
    private val viewModel: JetAssistantViewModel
) : FlowCollector<ClientBasketInfo?> {
    private suspend fun updateBasketItemCount(info: ClientBasketInfo?) {
        // A null basket shows as zero items.
        viewModel.basketItemCount.setIntValue(info?.itemCount ?: 0)
    }

    override suspend fun emit(basketInfo: ClientBasketInfo?) {
        updateBasketItemCount(basketInfo)
    }
}
