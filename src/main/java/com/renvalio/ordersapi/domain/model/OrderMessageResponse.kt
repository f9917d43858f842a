/*
 * Models an order event message identified by tenant, order id and message type, readable by Gson
 * or kotlinx serialization. isSupportedMessageType checks the type against
 * OrderEventNames.eventNames. timeToken is optional and mutable, so it can be set after
 * construction.
 */
package com.renvalio.ordersapi.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import app.basket5.OrderEventNames

@Serializable
class OrderMessageResponse(
    @SerializedName("tenant")
    val tenant: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("messageType")
    val messageType: String,
    var timeToken: Long? = null,
) {

    fun isSupportedMessageType(): Boolean {
        return messageType in OrderEventNames.eventNames
    }

    // timeToken is deliberately left out of equality, hashing and toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderMessageResponse) return false

        if (tenant != other.tenant) return false
        if (orderId != other.orderId) return false
        if (messageType != other.messageType) return false

        return true
    }

    /**
     * The hash uses only the three fields compared in equals, so setting timeToken never changes
     * equality or the hash value.
     */
    override fun hashCode(): Int {
        var result = tenant.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + messageType.hashCode()
        return result
    }

    override fun toString(): String =
        "OrderMessageResponse(tenant=$tenant, orderId=$orderId, messageType=$messageType)"
}
