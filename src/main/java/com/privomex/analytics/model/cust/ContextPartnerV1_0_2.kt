/*
 * Mirrors ContextPartnerV1_0_1 field for field, but reports the 1-0-2 schema and its Status gains
 * a fourth value.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextPartnerV1_0_2(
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

        @SerialName("pre-order")
        PRE_ORDER,

        /**
         * The added value serializes as camel-case "tempOffline".
         */
        @SerialName("tempOffline")
        TEMPOFFLINE,
    }

    /**
     * The fields match the 1-0-1 model, so this version suffix is what tells the two payloads
     * apart.
     */
    override val schema: String get() = "iglu:jet.cust/cx_partner/jsonschema/1-0-2"
}
