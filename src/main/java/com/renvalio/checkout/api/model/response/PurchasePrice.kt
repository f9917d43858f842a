/*
 * Pairs a display string with an integer amount; both are required.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PurchasePrice(
    val formattedAmount: String,
    val amount: Int
)
