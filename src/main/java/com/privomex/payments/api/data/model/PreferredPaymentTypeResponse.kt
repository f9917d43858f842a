/*
 * Holds one preferred payment type as decoded by kotlinx.serialization. Decoding needs
 * preferredType, paymentType, displayName and behaviour, while every other field falls back to its
 * default when absent.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "additionalData" fills additionalPaypalData. If isNew or isDefaultPreselected is
 * missing from the input, it decodes as false rather than null.
 */
@Serializable
data class PreferredPaymentTypeResponse(
    val preferredType: String,
    val paymentType: String,
    val displayName: String,
    val behaviour: String,
    val iconUrl: String? = null,
    val fee: FeeResponse? = null,
    @SerialName("additionalData")
    val additionalPaypalData: AdditionalPayPalDataResponse? = null,
    val excludedPaymentCapabilities: List<String>? = null,
    val choiceId: String? = null,
    val subtitle: String? = null,
    val status: String? = null,
    val isOnlinePayment: Boolean? = null,
    val hasOneClickPaymentDetails: Boolean? = null,
    val supportsOneClickPayment: Boolean? = null,
    val balance: Int? = null,
    val availableBalance: Int? = null,
    val messages: List<Message>? = null,
    val choice: ChoiceResponse? = null,
    val isNew: Boolean? = false,
    val isDefaultPreselected:Boolean = false
)
