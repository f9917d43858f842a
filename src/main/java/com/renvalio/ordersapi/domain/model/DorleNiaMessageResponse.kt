/*
 * Holds one decoded message's tenant, order ID, type string and payload. If the payload is
 * missing, it falls back to the default type.
 */
package com.renvalio.ordersapi.domain.model

import app.basket5.ChatEventNames
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class DorleNiaMessageResponse(
    @SerialName("tenant")
    val tenant: String,
    @SerialName("orderId")
    val orderId: String,
    @SerialName("messageType")
    val messageType: String,
    @SerialName("data")
    val data: DorleNiaDataTypeResponse = DorleNiaDefaultResponse(),
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it.
     */
    public var timeToken: Long? = null
    public val isKnownMessageType: Boolean get() = messageType in ChatEventNames.eventNames
}
