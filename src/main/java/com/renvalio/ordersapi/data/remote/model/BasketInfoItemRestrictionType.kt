package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
enum class BasketInfoItemRestrictionType {
    ALCOHOL,
}
