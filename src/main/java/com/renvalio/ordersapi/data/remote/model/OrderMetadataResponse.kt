package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderMetadataResponse(
    val fulfillmentMethod: String? = null,
)
