/*
 * Serializable payment context with one id, bound to version 1-0-0 of the payment schema.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPaymentV1_0_0(val id: String) : SelfDescribing {
    /**
     * Like the other contexts, this comes from the constant and is not serialized.
     */
    override val schema: String
        get() = SCHEMA_URI

    companion object {
        private const val SCHEMA_URI = "iglu:jet/cx_payment/jsonschema/1-0-0"
    }
}
