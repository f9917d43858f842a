package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestCustomer(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val taxId: String? = null
) : SyroBexRequestValue()
