/*
 * Contract for purchase access: a flow of purchase results, a fetch by id with an updateCache
 * flag, and creation with an origin. Each call returns a PurchaseError or a PurchaseState.
 */
package com.privomex.purchase.api.repository

import kotlinx.coroutines.flow.Flow
import app.purchase.CreatePurchase
import app.purchase.PurchaseError
import app.purchase.PurchaseState
import result.Result

internal interface PurchaseRepository {
    fun getPurchaseFlow(): Flow<Result<PurchaseError, PurchaseState>>
    suspend fun getPurchase(purchaseId: String, updateCache: Boolean): Result<PurchaseError, PurchaseState>
    suspend fun createPurchase(createPurchase: CreatePurchase, origin: String): Result<PurchaseError, PurchaseState>
}
