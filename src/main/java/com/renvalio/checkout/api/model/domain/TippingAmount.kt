/*
 * Holds one required integer tip amount for serialization.
 */
package com.renvalio.checkout.api.model.domain

import kotlinx.serialization.Serializable

@Serializable
data class TippingAmount(
    val amount: Int,
)
