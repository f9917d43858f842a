package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BenefitResponse(
    val benefitType: String? = null,
)
