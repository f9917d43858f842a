/*
 * Creates a purchase from an AddToPurchase and reports its progress through a LiveData sync state.
 * It posts SyncStarted, maps the input to a request, then calls the repository with the intent's
 * source tag. SyncComplete is posted only when the repository succeeds.
 */
package com.renvalio.menu.domain.purchase

import androidx.lifecycle.MutableLiveData
import basket.core.BasketErrorPolicy
import com.privomex.purchase.api.repository.PurchaseRepository
import menu.domain.mapper.PurchaseRequestMapper
import menu.MenuIntentParams
import app.purchase.PurchaseError
import app.purchase.PurchaseState
import result.Result as Result2
import result.error
import result.success
import app.basket.events.SyncState
import app.basket.events.SyncType

internal class AddToPurchaseUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val createPurchaseMapper: PurchaseRequestMapper,
    private val menuActivityIntentDataProvider: MenuIntentParams,
    private val basketErrorDelegate: BasketErrorPolicy,
) {

    suspend operator fun invoke(
        addToPurchase: AddToPurchase,
        syncData: MutableLiveData<SyncState>,
        undoing: Boolean
    ): Result2<PurchaseError, PurchaseState> {

        val syncType = if (undoing) SyncType.UNDOING else SyncType.OTHER
        // LiveData.setValue throws off the main thread, so this must be invoked from a main-thread
        // coroutine context.
        syncData.setValue(SyncState.SyncStarted(syncType))

        val purchaseRequest = createPurchaseMapper.map(addToPurchase)
        val sourceTag = menuActivityIntentDataProvider.sourceTag

        return when (val result = purchaseRepository.createPurchase(purchaseRequest, sourceTag)) {
            is Result2.Error -> error(result.value)
            is Result2.Success -> {
                syncData.setValue(SyncState.SyncComplete)
                success(result.value)
            }
        }
    }
}
