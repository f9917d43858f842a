/*
 * Flow builder body that emits the loadPurchaseUseCase result once. The use case is fed the view
 * model's single-contributor flag and domain menu LiveData, both converted to flows.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.FlowCollector
import app.purchase.PurchaseState

internal class PurchaseSummaryFlowCoroutine(private val viewModel: MenuViewModel) {
    suspend operator fun FlowCollector<PurchaseState>.invoke() {
        with(viewModel) {
            emit(loadPurchaseUseCase(
                isPurchaseSummarySingleContributorEnabled = isPurchaseSummarySingleContributorEnabled.asFlow(),
                domainMenu = domainMenuData.asFlow()
            ))
        }
    }
}
