/*
 * Same fields as ContextUserV1_0_2 but reports schema 1-0-3; missing optional fields decode as
 * null.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextUserV1_0_3(
    val anonymousId: String,
    val preferredLanguages: List<PreferredLanguage>? = null,
    val sessionId: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_user/jsonschema/1-0-3"

    /**
     * Serializable value class, so each language is encoded as a bare string.
     */
    @Serializable
    @JvmInline
    value class PreferredLanguage(val value: String)
}
