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
data class ContextConsentV1_1_0(
    /**
     * Status.
     */
    val status: List<Status>
) : SelfDescribing {
    // Getter only, so the schema URI is not serialized as a field.
    override val schema: String
        get() = "iglu:jet/cx_consent/jsonschema/1-1-0"

    @Serializable
    enum class Status {
        @SerialName("essential") ESSENTIAL,
        @SerialName("functional") FUNCTIONAL,
        /**
         * Serialized as "analytical" and British "personalised", unlike ContextConsentV1_0_0's
         * "analytics" and "personalized"; swapping strings between the two classes breaks matching
         * against schema 1-1-0.
         */
        @SerialName("analytical") ANALYTICAL,
        @SerialName("personalised") PERSONALISED,
        @SerialName("automatic") AUTOMATIC,
        @SerialName("pending") PENDING
    }
}
