package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.Time
import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestFulfilment(
    val type: String? = null,
    val addressId: String? = null,
    val time: Time? = null
) : SyroBexRequestValue()
