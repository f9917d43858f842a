package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Restriction(
    val type: String? = null,
    val displayText: String? = null,
    val minimumOrderValue: Int? = null
)
