/*
 * One serialized credit-history entry. transactionDate and transactionType map to dateString and
 * type, while paycode and orderId may be null.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntlAccountCreditHistory(
    @SerialName("transactionDate")
    val dateString: String,
    val description: String,
    val amount: Float,
    @SerialName("transactionType")
    val type: String,
    val paycode: String?,
    val orderId: Int?,
)
