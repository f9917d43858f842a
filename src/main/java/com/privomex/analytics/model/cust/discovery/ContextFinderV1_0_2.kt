/*
 * Models a finder context as a serializable record with a required Name and optional type, value
 * and position, labelled by a fixed iglu schema string.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_0_2(
        val name: Name,
        val type: String? = null,
        val value: String? = null,
        val position: Int? = null,
) : SelfDescribing {
    /**
     * A getter with no backing field that returns the same URI for every instance, whatever its
     * field values.
     */
    override val schema: String get() =
            "iglu:jet.cust.discovery/cx_finder/jsonschema/1-0-2"


    /**
     * Encoding writes the serial names rather than the constant names, so DELIVERY_TYPE becomes
     * "delivery type" while VIEWTYPE stays "viewType".
     */
    @Serializable
    enum class Name {
        @SerialName("cuisine")
        CUISINE,
        @SerialName("refinement")
        REFINEMENT,
        @SerialName("sort")
        SORT,
        @SerialName("delivery type")
        DELIVERY_TYPE,
        @SerialName("text search")
        TEXT_SEARCH,
        @SerialName("clear all filters")
        CLEAR_ALL_FILTERS,
        @SerialName("reset filters")
        RESET_FILTERS,
        @SerialName("viewType")
        VIEWTYPE,
    }
}
