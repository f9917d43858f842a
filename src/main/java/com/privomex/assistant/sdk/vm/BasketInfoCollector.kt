/*
 * Writes the item count of each emitted basket info into the view model's basketItemCount state.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BasketInfoCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<ClientBasketInfo?> {
    override suspend fun emit(value: ClientBasketInfo?) {
        onBasketInfo(value)
    }

    private fun onBasketInfo(info: ClientBasketInfo?) {
        // A null basket info is shown as zero items.
        viewModel.basketItemCount.intValue = info?.itemCount ?: 0
    }
}
