/*
 * Serializable response wrapping a delivery option fee as a single integer amount.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOptionFee(
    val amount: Int
)
