/*
 * Describes one finder interaction as a serializable record: type is required, while name, value
 * and position default to null, and the schema string marks it as version 1-1-1.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_1_1(
    val type: Type,
    val name: String? = null,
    val value: String? = null,
    val position: Int? = null,
) : SelfDescribing {
    /**
     * This is a getter with no backing field, so kotlinx serialization leaves it out of the
     * encoded object.
     */
    override val schema: String get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-1"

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

        @SerialName("offer")
        OFFER,
    }
}
