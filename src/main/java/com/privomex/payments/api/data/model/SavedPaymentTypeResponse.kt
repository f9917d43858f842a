/*
 * Holds one saved payment option decoded by kotlinx.serialization; fields defaulting to null may
 * be missing from the JSON.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * paymentType, displayName and behaviour have no defaults, so decoding fails when any of them is
 * absent.
 */
@Serializable
data class SavedPaymentTypeResponse(
    val paymentType: String,
    val choiceId: String? = null,
    val displayName: String,
    val subtitle: String? = null,
    val behaviour: String,
    val iconUrl: String? = null,
    val excludedPaymentCapabilities: List<String>? = null,
    val fee: FeeResponse? = null,
    // Serialized under the JSON key "additionalData".
    @SerialName("additionalData")
    val additionalPaypalData: AdditionalPayPalDataResponse? = null
)
