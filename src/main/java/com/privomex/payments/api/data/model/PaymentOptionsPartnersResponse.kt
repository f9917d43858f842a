/*
 * Serializable model of partner payment options; only the available payment types are required,
 * and every other field is null when absent.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key orderRemainingAmount is read into and written from the remainingOrderAmount
 * property.
 */
@Serializable
data class PaymentOptionsPartnersResponse(
    val availablePaymentTypes: List<AvailablePaymentTypeResponse>,
    val savedPaymentTypes: List<SavedPaymentTypeResponse>? = null,
    val preferredPaymentTypes: List<PreferredPaymentTypeResponse>? = null,
    val totalAvailableJetBalances: Int? = null,
    val totalSelectedJetBalances: Int? = null,
    @SerialName("orderRemainingAmount") val remainingOrderAmount: Int? = null,
)
