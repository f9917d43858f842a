/*
 * Serializable authentication context that limits the provider to five known values, reported
 * under the 1-0-1 schema URI.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAuthenticationV1_0_1(
    val provider: Provider
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_authentication/jsonschema/1-0-1"

    @Serializable
    public enum class Provider {
        /**
         * SerialName fixes the lowercase wire strings, so renaming a constant leaves the
         * serialized value unchanged.
         */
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
