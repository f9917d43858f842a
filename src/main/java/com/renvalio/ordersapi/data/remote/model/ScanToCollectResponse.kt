package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ScanToCollectResponse(
    val name: String? = "scanToCollect",
    val capable: Boolean = false,
)
