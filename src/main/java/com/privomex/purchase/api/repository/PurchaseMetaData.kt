/*
 * Snapshot of the cached purchase identifiers; each field is null when its key is unset.
 */
package com.privomex.purchase.api.repository

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseMetaData(val purchaseId: String?, val partnerId: String?, val serviceType: String?)
