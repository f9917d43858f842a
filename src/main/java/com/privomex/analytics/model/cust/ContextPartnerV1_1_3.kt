/*
 * Describes a partner as a serializable context entity whose only required field is id; every
 * other field defaults to null, and schema names the Iglu schema the data follows.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPartnerV1_1_3(
    val id: String,
    val promoted: Boolean? = null,
    val minimumOrderValue: Double? = null,
    val deliveryFeeMin: Double? = null,
    val deliveryFeeMax: Double? = null,
    val status: Status? = null,
    val position: Int? = null,
    val isThrottled: Boolean? = null,
) : SelfDescribing {

    @Serializable
    enum class Status {
        @SerialName("open")
        OPEN,
        @SerialName("closed")
        CLOSED,
        @SerialName("pre-order")
        PRE_ORDER,
        @SerialName("tempOffline")
        TEMPOFFLINE
    }

    override val schema: String
        get() = "iglu:jet.cust/cx_partner/jsonschema/1-1-3"
}
