package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DateTimeRangeResponse(
    val rangeStart: String = "",
    val rangeEnd: String = "",
)
