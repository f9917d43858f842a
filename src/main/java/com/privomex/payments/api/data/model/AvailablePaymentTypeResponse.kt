/*
 * Holds one payment type entry decoded with kotlinx.serialization: its display, status, one-click,
 * balance, fee and choice details, with no behaviour of its own.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must appear in the input, or decoding fails. The JSON key
 * additionalData fills additionalPaypalData. isNew becomes false only when the key is absent, and
 * stays null when it is sent as null.
 */
@Serializable
data class AvailablePaymentTypeResponse(
    val paymentType: String,
    val displayName: String,
    val status: String,
    val isOnlinePayment: Boolean,
    val behaviour: String,
    val iconUrl: String? = null,
    val hasOneClickPaymentDetails: Boolean,
    val supportsOneClickPayment: Boolean,
    val balance: Int? = null,
    val availableBalance: Int? = null,
    val fee: FeeResponse? = null,
    val choice: ChoiceResponse? = null,
    @SerialName("additionalData") val additionalPaypalData: AdditionalPayPalDataResponse? = null,
    val excludedPaymentCapabilities: List<String>? = null,
    val isNew: Boolean? = false,
    val subtitle: String? = null,
    val choiceId: String? = null,
    val isDefaultPreselected: Boolean = false,
    val expireAt: String? = null,
    val balances: List<BalancesResponse>? = null,
    val messages: List<Message>? = null
)
