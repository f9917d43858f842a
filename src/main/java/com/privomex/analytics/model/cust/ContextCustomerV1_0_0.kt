package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property id customer id
 * @property status customer status values
 * @property emailHash email hash of the customer (optional)
 */
@Serializable
data class ContextCustomerV1_0_0(
    val id: String,
    val status: Status? = null,
    val emailHash: String? = null,
) : SelfDescribing {
    @Suppress("unused")
    @Serializable
    enum class Status {
        /**
         * The SerialName strings, not the constant names, are what gets written, so they are the
         * values the 1-0-0 schema must accept.
         */
        @SerialName("new")
        NEW,

        @SerialName("returning")
        RETURNING,
    }

    // Getter only, so the schema is not serialized as a field
    override val schema: String
        get() = "iglu:jet.cust/cx_customer/jsonschema/1-0-0"
}
