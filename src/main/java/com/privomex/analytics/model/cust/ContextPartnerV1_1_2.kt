/*
 * Serializable partner context that reports its schema URI through SelfDescribing; only id is
 * required, and every other field defaults to null.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/* Context of a partner */
@Serializable
data class ContextPartnerV1_1_2(
    val id: String,
    val promoted: Boolean? = null,
    val minimumOrderValue: Double? = null,
    val deliveryFeeMin: Double? = null,
    val deliveryFeeMax: Double? = null,
    val status: Status? = null,
    val position: Int? = null
) : SelfDescribing {
    /**
     * A getter without a backing field, so the serializer does not write schema.
     */
    override val schema: String get() = "iglu:jet.cust/cx_partner/jsonschema/1-1-2"

    @Serializable
    enum class Status {
        @SerialName("open") OPEN,
        @SerialName("closed") CLOSED,
        /**
         * Status values are encoded by their SerialName, such as "pre-order", not by the constant
         * name.
         */
        @SerialName("pre-order") PRE_ORDER,
        @SerialName("tempOffline") TEMPOFFLINE
    }
}
