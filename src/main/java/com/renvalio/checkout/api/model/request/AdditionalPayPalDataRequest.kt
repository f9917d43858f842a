package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalPayPalDataRequest(
    val payerId: String? = null,
    val billingAgreementId: String? = null,
    val deviceData: String? = null
)
