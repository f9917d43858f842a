package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Total(
    val name: String,
    val price: LineItemPrice
)
