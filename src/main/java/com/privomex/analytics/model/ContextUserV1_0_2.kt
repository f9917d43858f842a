/*
 * Serializable user context that reports schema version 1-0-2 through SelfDescribing; only
 * anonymousId is required.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextUserV1_0_2(
    val anonymousId: String,
    val preferredLanguages: List<PreferredLanguage>? = null,
    val sessionId: String? = null,
) : SelfDescribing {
    /**
     * Has no backing field, so kotlinx serialization leaves it out of the encoded output.
     */
    override val schema: String get() = "iglu:jet/cx_user/jsonschema/1-0-2"

    @Serializable
    @JvmInline
    value class PreferredLanguage(val value: String)
}
