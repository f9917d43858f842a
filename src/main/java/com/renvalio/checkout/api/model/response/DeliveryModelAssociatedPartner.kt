package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryModelAssociatedPartner(
    val id: String,
    val seoName: String? = null
)
