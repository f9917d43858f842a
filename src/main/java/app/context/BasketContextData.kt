/*
 * Immutable basket value: id and total are required, while both fees and the ContextBasketV1_0_3
 * type may be null.
 */
package app.context

import com.privomex.analytics.model.cust.ContextBasketV1_0_3

data class BasketContextData(
    val basketId: String,
    val basketTotal: Double,
    val deliveryFee: Double?,
    val serviceFee: Double?,
    val type: ContextBasketV1_0_3.Type?
)
