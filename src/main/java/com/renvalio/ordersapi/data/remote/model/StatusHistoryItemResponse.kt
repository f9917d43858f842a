package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class StatusHistoryItemResponse(
    val dueDate: String? = null,
    val status: String? = null,
    val confidence: String? = null,
    val reason: String? = null,
    val valueTimestamp: String? = null,
)
