/*
 * Serializable plan price: an integer amount plus display text that may be null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanPrice(
    val amount: Int,
    val displayText: String?
)
