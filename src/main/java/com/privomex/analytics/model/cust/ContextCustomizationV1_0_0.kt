/*
 * Serializable self-describing context that names a customization, with an optional applied status
 * and an optional integer options value, under a fixed schema URI.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextCustomizationV1_0_0(
    val name: String,
    val status: Status? = null,
    val options: Int? = null
) : SelfDescribing {

    @Serializable
    enum class Status {
        @SerialName("applied")
        APPLIED,
        /**
         * SerialName makes the encoded value "not applied", with a space, rather than the constant
         * name.
         */
        @SerialName("not applied")
        NOT_APPLIED
    }

    override val schema: String
        get() = "iglu:jet.cust/cx_customization/jsonschema/1-0-0"
}
