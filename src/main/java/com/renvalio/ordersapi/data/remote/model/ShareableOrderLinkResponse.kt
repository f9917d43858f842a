package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ShareableOrderLinkResponse(
    val link: String? = null,
)
