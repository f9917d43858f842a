/*
 * Holds the same fields and status values as ContextAgeVerificationV1_0_0; only the schema string
 * differs, naming version 2-0-0.
 */
package com.privomex.analytics.model.cust.checkout

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextAgeVerificationV2_0_0(
    val status: Status? = null,
    val error: String? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.checkout/cx_ageVerification/jsonschema/2-0-0"

    @Serializable
    enum class Status {
        /**
         * The serialized values "complete" and "incomplete" match those of the 1-0-0 enum.
         */
        @SerialName("complete")
        COMPLETE,

        @SerialName("incomplete")
        INCOMPLETE
    }
}
