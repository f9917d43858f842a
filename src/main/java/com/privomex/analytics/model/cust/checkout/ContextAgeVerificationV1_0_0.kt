/*
 * Serializable age-verification context with an optional status and error text, both null by
 * default, reported against schema version 1-0-0.
 */
package com.privomex.analytics.model.cust.checkout

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextAgeVerificationV1_0_0(
    val status: Status? = null,
    val error: String? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.checkout/cx_ageVerification/jsonschema/1-0-0"

    @Serializable
    enum class Status {
        @SerialName("complete")
        COMPLETE,

        @SerialName("incomplete")
        INCOMPLETE
    }
}
