/*
 * Groups an order id with nested fulfillment, storefront, tracking and annotation responses; no
 * field has a default, so decoding needs every key.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderTrackingResponse(
    val id: String,
    val fulfillment: FulfillmentResponse,
    val storefront: StorefrontResponse,
    val tracking: TrackingResponse,
    val annotations: AnnotationsResponse
)
