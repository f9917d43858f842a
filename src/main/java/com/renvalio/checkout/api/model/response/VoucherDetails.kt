package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class VoucherDetails(
    val description: String? = null
)
