/*
 * Stores one purchase's id, partner id and service type in a Preferences DataStore and reads them
 * back as a PurchaseMetaData. Each read takes the first emission of the mapped data flow, which is
 * the current stored values. A key that was never written reads as null. clearPurchase removes all
 * three keys and then resets the shared PurchaseDataProvider to a successful None.
 */
package com.privomex.purchase.api.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import app.purchase.PurchaseState
import result.success

internal class PurchaseCache(
    private val dataStore: DataStore<Preferences>,
    private val purchaseDataProvider: PurchaseDataProvider
) {
    private val json = Json { ignoreUnknownKeys = true }

    private val purchaseFlow = dataStore.data.map {
        PurchaseMetaData(
            it[PurchaseKeys.purchaseIdKey],
            it[PurchaseKeys.partnerIdKey],
            it[PurchaseKeys.serviceTypeKey]
        )
    }

    suspend fun loadPurchaseMetaData(): PurchaseMetaData = purchaseFlow.first()

    /**
     * The check ignores case, so a stored "ABC" matches "abc". If nothing is cached, the stored
     * partnerId is null and the check returns false.
     */
    suspend fun cacheMatchesCatalogue(partnerId: String, serviceType: String): Boolean {
        val metaData = loadPurchaseMetaData()
        return (
            metaData.partnerId.equals(partnerId, ignoreCase = true) &&
                metaData.serviceType.equals(serviceType, ignoreCase = true)
            )
    }

    suspend fun savePurchaseMetaData(purchaseId: String, partnerId: String, serviceType: String) {
        dataStore.edit {
            it[PurchaseKeys.purchaseIdKey] = purchaseId
            it[PurchaseKeys.partnerIdKey] = partnerId
            it[PurchaseKeys.serviceTypeKey] = serviceType
        }
    }

    suspend fun clearPurchase() {
        dataStore.edit {
            it.remove(PurchaseKeys.purchaseIdKey)
            it.remove(PurchaseKeys.partnerIdKey)
            it.remove(PurchaseKeys.serviceTypeKey)
        }
        purchaseDataProvider.setPurchase(success(PurchaseState.None))
    }
}
