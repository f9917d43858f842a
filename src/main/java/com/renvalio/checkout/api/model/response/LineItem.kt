package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * One line of the purchase summary (subtotal, fee, discount, tip ...). Amounts are in minor units.
 * tags say which adjustment a line is (see charges.AdjustmentType).
 */
@Serializable
data class LineItem(
    val type: String,
    val name: String,
    val price: LineItemPrice,
    val tags: List<String>? = null
)

@Serializable
data class LineItemPrice(
    val amount: Int,
    val currency: String
)
