/*
 * Serializable context record with one required Name and optional type, value and position;
 * SelfDescribing exposes its fixed 1-0-0 schema URI.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_0_0(
    val name: Name,
    val type: String? = null,
    val value: String? = null,
    val position: Int? = null
): SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-0-0"

    @Serializable
    enum class Name {
        @SerialName("cuisine") CUISINE,
        @SerialName("refinement") REFINEMENT,
        @SerialName("sort") SORT,
        /**
         * SerialName sets the encoded string, so this constant serializes as "delivery type", with
         * a space.
         */
        @SerialName("delivery type") DELIVERY_TYPE,
        @SerialName("text search") TEXT_SEARCH,
    }
}
