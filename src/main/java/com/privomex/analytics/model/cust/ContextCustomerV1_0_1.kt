package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property status customer status values
 * @property emailHash email hash of the customer (optional)
 */
@Serializable
data class ContextCustomerV1_0_1(
    val status: Status? = null,
    val emailHash: String? = null,
) : SelfDescribing {
    /**
     * This Status enum is separate from ContextCustomerV1_0_0's. Both encode the same strings, but
     * the 1-0-1 payload has no id field.
     */
    @Suppress("unused")
    @Serializable
    enum class Status {
        @SerialName("new")
        NEW,

        @SerialName("returning")
        RETURNING,
    }

    // Getter only, so the schema is not serialized as a field
    override val schema: String
        get() = "iglu:jet.cust/cx_customer/jsonschema/1-0-1"
}
