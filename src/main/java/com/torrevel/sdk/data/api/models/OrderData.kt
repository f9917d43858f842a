/*
 * Order details, not marked serializable; every field defaults to null, so callers may pass any
 * subset.
 */
package com.torrevel.sdk.data.api.models

data class OrderData(
    val orderId: String? = null,
    val orderValue: Double? = null,
    val orderCurrency: String? = null,
    val usedCouponCode: String? = null,
    val sessionId: String? = null,
)
