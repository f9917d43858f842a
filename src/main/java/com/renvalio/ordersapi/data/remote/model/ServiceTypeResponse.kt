package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
enum class ServiceTypeResponse {
    COLLECTION,
    DELIVERY,
    DINE_IN,
}
