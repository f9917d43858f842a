/*
 * Holds a serializable context record with one required signature string and two optional
 * companion strings, tied to a fixed Iglu schema URI at version 1-0-0. Equality checks all three
 * fields by value, and the hash folds them in declaration order.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public class ContextHttpMessageSignatureV1_0_0(
    public val signature_agent: String? = null,
    public val signature_input: String? = null,
    public val signature: String,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_httpMessageSignature/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextHttpMessageSignatureV1_0_0) return false

        if (signature_agent != other.signature_agent) return false
        if (signature_input != other.signature_input) return false
        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        var result = signature_agent?.hashCode() ?: 0
        result = 31 * result + (signature_input?.hashCode() ?: 0)
        // With both optional fields null, the result is 31 * (31 * 0 + 0) + signature.hashCode(),
        // which is just signature.hashCode().
        result = 31 * result + signature.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextHttpMessageSignatureV1_0_0(signature_agent=$signature_agent, signature_input=$signature_input, signature=$signature)"
    }
}
