package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DorleNiaInfoResponse(
    val channelName: String? = null,
    val channelKey: String? = null,
)
