package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DineInInformationResponse(
    val tableNumber: String? = null,
)
