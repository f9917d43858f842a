/*
 * Holds the latest purchase result in memory, starting as a successful None. stateFlow exposes it
 * read-only, and setPurchase replaces the value that collectors of the StateFlow then receive.
 */
package com.privomex.purchase.api.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.purchase.PurchaseError
import app.purchase.PurchaseState
import result.Result
import result.success

internal class PurchaseDataProvider {
    private val state: MutableStateFlow<Result<PurchaseError, PurchaseState>>
    val stateFlow: StateFlow<Result<PurchaseError, PurchaseState>>

    init {
        state = MutableStateFlow(success(PurchaseState.None))
        stateFlow = state
    }

    fun setPurchase(purchase: Result<PurchaseError, PurchaseState>) {
        state.value = purchase
    }
}
