package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * cx_consent context entity.
 *
 * Shows if and what consent has been given by the user.
 */
@Serializable
data class ContextConsentV1_0_0(
    /** Status. */
    val status: List<Status>
) : SelfDescribing {
    // Getter only, so the schema URI is not serialized as a field.
    override val schema: String
        get() = "iglu:jet/cx_consent/jsonschema/1-0-0"

    /**
     * These lowercase strings are what the 1-0-0 schema receives; a status list may hold several
     * values, and an empty list still serializes as [].
     */
    @Serializable
    enum class Status {
        @SerialName("essential") ESSENTIAL,
        @SerialName("analytics") ANALYTICS,
        @SerialName("personalized") PERSONALIZED,
        @SerialName("full") FULL,
        @SerialName("temporary") TEMPORARY,
        @SerialName("functional") FUNCTIONAL,
        @SerialName("necessary") NECESSARY
    }
}
