/*
 * Holds which sign-in provider was used, as a serializable context that reports a fixed schema
 * string through SelfDescribing.
 */
package com.privomex.analytics.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextAuthenticationV1_0_4(
    val provider: Provider,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_authentication/jsonschema/1-0-4"

    /**
     * Each constant serializes as its lowercase SerialName rather than its Kotlin name, so
     * renaming a constant leaves the emitted value unchanged.
     */
    @Serializable
    enum class Provider {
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

        @SerialName("passwordlessemail")
        PASSWORDLESSEMAIL,

        @SerialName("amazon")
        AMAZON,
    }
}
