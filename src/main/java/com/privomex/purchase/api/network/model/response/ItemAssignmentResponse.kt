package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

/**
 * JSON response body of assigned items and the contributor details
 * @property itemKey the chosen item key
 * @property contributorId id of the contributor this item is assigned to
 * @property partnerId id of the partner of the assignment
 */
@Serializable
data class ItemAssignmentResponse(
    val itemKey: String,
    val contributorId: String,
    val partnerId: String,
    val quantity: Int,
    val price: PriceResponse
)
