/*
 * Serializable checkout context with an optional attempt count and provider, both defaulting to
 * null, identified by a fixed Iglu schema URI.
 */
package com.privomex.analytics.model.cust.checkout

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextExternalAgeVerificationV1_0_0(
    val attempt: Int? = null,
    val provider: String? = null,
) : SelfDescribing {

    override val schema: String
        get() = "iglu:jet.cust.checkout/cx_externalAgeVerification/jsonschema/1-0-0"
}
