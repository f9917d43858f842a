/*
 * Models a finder context as a serializable record whose required field is a Type enum, with
 * optional free-text name, value and position, labelled by a fixed iglu schema string.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_1_0(
        val type: Type,
        val name: String? = null,
        val value: String? = null,
        val position: Int? = null,
) : SelfDescribing {
    /**
     * Returns the 1-1-0 URI on every read, independent of the field values.
     */
    override val schema: String get() =
            "iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-0"


    /**
     * Decoding matches only these serial strings, such as "text search" for TEXT_SEARCH, so an
     * input holding a constant name like TEXT_SEARCH is not matched.
     */
    @Serializable
    enum class Type {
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
