package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class FeesResponse(
    val membership: Double? = null,
    val serviceCharge: Double? = null,
    val delivery: Double? = null,
    val transactionCost: Double? = null,
    val deferredPayment: Double? = null,
)
