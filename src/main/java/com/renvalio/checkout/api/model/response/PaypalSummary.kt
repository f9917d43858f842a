/*
 * Serializable model pairing a label with an integer amount and a string amount.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PaypalSummary(
    val label: String,
    val amount: Int,
    val sdkAmount: String
)
