/*
 * Decodes a top-up order with its expiry and partner list, rescaling the minimum order value when
 * it is read.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpResponse(
    val orderId: String,
    val expiresAt: String,
    @SerialName("minimumOrderValue")
    private val topUpMinimumOrderValueFactor100: Double,
    val partners: List<TopUpPartnerResponse>,
) {
    /**
     * Divides the serialized minimumOrderValue by 100 on each read, so 1250.0 becomes 12.5.
     */
    val minimumOrderValue: Double
        get() = topUpMinimumOrderValueFactor100 / 100
}
