/*
 * Holds a voucher program's attributes as a serializable context entity identified by its Iglu
 * schema, and the use policy, when present, takes one of three values.
 */
package com.privomex.analytics.model.cust.growth

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Context for describing attributes of a voucher program.
 */
@Serializable
public data class ContextVoucherProgramV1_0_0(
    private val id: String,
    private val state: String? = null,
    @SerialName("use_policy")
    private val use_policy: Use_policy? = null
) : SelfDescribing {
    /**
     * Getter only, so it is not serialized.
     */
    override val schema: String get() = "iglu:jet.cust.growth/cx_voucherProgram/jsonschema/1-0-0"

    @Serializable
    public enum class Use_policy {
        @SerialName("single")
        SINGLE,
        @SerialName("multi")
        MULTI,
        @SerialName("sequential")
        SEQUENTIAL;
    }
}
