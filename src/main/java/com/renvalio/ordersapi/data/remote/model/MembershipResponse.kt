package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class MembershipResponse(
    val type: String? = null,
    val isFreeTrial: Boolean? = null,
    val benefits: List<BenefitResponse>? = null,
)
