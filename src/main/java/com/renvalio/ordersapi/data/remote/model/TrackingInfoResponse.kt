package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingInfoResponse(
    val providerName: String? = null,
    val channelName: String? = null,
    val channelKey: String? = null,
)
