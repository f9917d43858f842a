/*
 * Turns the repository's stream of purchase results into a StateFlow of summary UI models. A
 * custom Flow maps each result, repeated models are dropped, a fetch runs when collection starts,
 * and each emitted model is saved in currentUiModel. That saved model is shared state: an error
 * copies it with ERROR status, so the list from the last success stays visible.
 */
package com.privomex.purchase.summary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.purchase.PurchaseError
import app.purchase.PurchaseState
import app.purchase3.PurchaseSummaryMapper
import com.privomex.purchase.api.repository.PurchaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import purchasesummary.PurchaseSummaryUiModel
import purchasesummary.PurchaseSummaryUiModel.Status
import result.Result

class PurchaseSummaryViewModel internal constructor(
    private val purchaseRepository: PurchaseRepository,
    internal val purchaseSummaryUiModelFactory: PurchaseSummaryMapper
): ViewModel() {
    /**
     * Starts as LOADING with an empty list. It is the StateFlow's initial value and the base that
     * an early error copies.
     */
    internal var currentUiModel: PurchaseSummaryUiModel = PurchaseSummaryUiModel(Status.LOADING, emptyList())

    /**
     * Built during construction, so currentUiModel must be declared above; if it came later,
     * stateIn would receive it before it was set.
     */
    val purchaseSummaryUiModel: StateFlow<PurchaseSummaryUiModel> = observePurchaseSummary()

    private fun observePurchaseSummary(): StateFlow<PurchaseSummaryUiModel> {
        return purchaseRepository.getPurchaseFlow()
            .toPurchaseSummaryUiModel()
            .distinctUntilChanged()
            .onStart {
                // The fetch result is not used here; updates arrive through the observed flow
                when (purchaseRepository.getPurchase("purchase-12345", false)) {
                    is Result.Error<*> -> {
                        PurchaseState.None
                    }
                    is Result.Success<*> -> {

                    }
                }
            }
            .onEach {
                // Saving every emitted model here is what lets a later error keep the most recent
                // list.
                currentUiModel = it
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = currentUiModel
            )
    }

    private fun Flow<Result<PurchaseError, PurchaseState>>.toPurchaseSummaryUiModel(): Flow<PurchaseSummaryUiModel> =
        PurchaseSummaryFlow(source = this, viewModel = this@PurchaseSummaryViewModel)

    /**
     * Maps each repository result to a [PurchaseSummaryUiModel]:
     * an error turns the current ui model into the error state,
     * a success is mapped by the factory.
     */
    private class PurchaseSummaryFlow(
        private val source: Flow<Result<PurchaseError, PurchaseState>>,
        private val viewModel: PurchaseSummaryViewModel
    ): Flow<PurchaseSummaryUiModel> {

        override suspend fun collect(collector: FlowCollector<PurchaseSummaryUiModel>) {
            source.collect(
                UiModelCollector(
                    collector = collector,
                    viewModel = viewModel
                )
            )
        }

        private class UiModelCollector(
            private val collector: FlowCollector<PurchaseSummaryUiModel>,
            private val viewModel: PurchaseSummaryViewModel
        ): FlowCollector<Result<PurchaseError, PurchaseState>> {
            override suspend fun emit(value: Result<PurchaseError, PurchaseState>) {
                // An error turns a model with two items into an ERROR model with the same two
                // items; a success is mapped fresh by the factory, without using the previous
                // model.
                val purchaseSummaryUiModel = when (value) {
                    is Result.Error -> viewModel.currentUiModel.copy(Status.ERROR)
                    is Result.Success -> viewModel.purchaseSummaryUiModelFactory.toUiModel(value.value)
                }
                collector.emit(purchaseSummaryUiModel)
            }
        }
    }
}
