package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestPaymentOptionsMethodsAdditionalData(
    val choiceId: String? = null,
    val useOneClickPayment: Boolean? = null,
    val storePaymentDetails: Boolean? = null,
    val purchaseNumber: String? = null,
    val payPalClientMetadataId: String? = null,
    val paysWith: Int? = null,
    val hasNativePaymentAppAvailable: Boolean? = null,
    val choices: List<JetCreditChoices>? = null
)
