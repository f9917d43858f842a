/*
 * Authentication context for schema 1-0-3, whose provider enum adds a sixth value for passwordless
 * email.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAuthenticationV1_0_3(
    val provider: Provider
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_authentication/jsonschema/1-0-3"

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
        GUEST,
        /**
         * A payload carrying "passwordlessemail" cannot decode into the earlier versions' Provider
         * enums, which have no matching entry.
         */
        @SerialName("passwordlessemail")
        PASSWORDLESSEMAIL
    }
}
