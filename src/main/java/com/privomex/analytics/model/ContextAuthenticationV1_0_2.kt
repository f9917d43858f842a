/*
 * Authentication context for schema 1-0-2 with the same five-value provider enum as 1-0-1; only
 * the schema URI differs.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAuthenticationV1_0_2(
    val provider: Provider
) : SelfDescribing {
    /**
     * The getter returns a constant, so every instance reports 1-0-2 whatever its provider.
     */
    override val schema: String
        get() = "iglu:jet/cx_authentication/jsonschema/1-0-2"

    @Serializable
    public enum class Provider {
        @SerialName("facebook")
        FACEBOOK,
        @SerialName("google")
        GOOGLE,
        @SerialName("email")
        EMAIL,
        @SerialName("apple")
        APPLE,
        @SerialName("guest")
        GUEST
    }
}
