package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.domain.Courier
import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestTipping(
    val courier: Courier
) : SyroBexRequestValue()
