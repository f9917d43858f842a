/*
 * Serializable fulfillment details with a nested courier; no field has a default, so decoding
 * needs all three keys.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class FulfillmentResponse(
    val type: String,
    val isPooled: Boolean,
    val courier: CourierResponse
)
