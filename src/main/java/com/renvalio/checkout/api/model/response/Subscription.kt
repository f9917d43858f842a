/*
 * Carries a subscription's optional display text and plan price for serialization.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val displayText: String?,
    val price: SubscriptionPlanPrice?
)
