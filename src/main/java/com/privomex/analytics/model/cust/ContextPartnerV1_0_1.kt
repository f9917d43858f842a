/*
 * Models a partner as a serializable context that reports a fixed schema string through
 * SelfDescribing; only id is required and every other field defaults to null.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextPartnerV1_0_1(
    val id: String,
    val promoted: Boolean? = null,
    val minimumOrderValue: Double? = null,
    val deliveryFeeMin: Double? = null,
    val deliveryFeeMax: Double? = null,
    val status: Status? = null,
    val position: Int? = null
) : SelfDescribing {

    @Serializable
    public enum class Status {
        @SerialName("open")
        OPEN,

        @SerialName("closed")
        CLOSED,

        /**
         * Written as the hyphenated "pre-order" rather than the constant name.
         */
        @SerialName("pre-order")
        PRE_ORDER,
    }

    override val schema: String get() = "iglu:jet.cust/cx_partner/jsonschema/1-0-1"
}
