package com.privomex.analytics.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextUserV1_0_5(
    /**
     * Anonymous identifier of the given user.
     */
    val anonymousId: String,
    /**
     * Preferred languages of the given user.
     */
    val preferredLanguages: List<PreferredLanguage>? = null,
    val sessionId: String? = null,
) : SelfDescribing {
    /**
     * Iglu URI; version 1-0-5 must match the class name.
     */
    override val schema: String
        get() = "iglu:jet/cx_user/jsonschema/1-0-5"

    /**
     * Encoded as a plain string, not as a nested object.
     */
    @Serializable
    @JvmInline
    value class PreferredLanguage(val value: String)
}
