/*
 * Serializable membership response for a delivery option, with an id and a nullable expiry.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOptionMembership(
    val id: String,
    val expiry: Expiry?,
)
