/*
 * Serializable request body for authorising a payment through a provider.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token property is read and written under the JSON key paymentToken, and additionalData may
 * be omitted.
 */
@Serializable
data class PaymentProviderAuthoriseRequest(
    val paymentMethod: String,
    val identifier: String,
    @SerialName("paymentToken")
    val token: String,
    val additionalData: AdditionalPayPalDataRequest? = null
)
