package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestCustomerDob(
    val dateOfBirth: String?
) : SyroBexRequestValue()
