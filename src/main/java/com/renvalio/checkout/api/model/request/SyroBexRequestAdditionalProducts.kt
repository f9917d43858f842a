package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestAdditionalProducts(
    val memberships: List<SyroBexRequestMembership>
) : SyroBexRequestValue()
