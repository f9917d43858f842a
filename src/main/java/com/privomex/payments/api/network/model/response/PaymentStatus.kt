/*
 * Maps the status key to paymentStatus and redirect to redirectUrl; redirectUrl and conversationId
 * fall back to defaults when absent.
 */
package com.privomex.payments.api.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentStatus(
    @SerialName("status")
    val paymentStatus: String,
    @SerialName("redirect")
    val redirectUrl: String? = null,
    val conversationId: String = "",
)
