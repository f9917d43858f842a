/*
 * Models a discovery-finder context as a serializable payload, and through SelfDescribing it
 * reports a fixed Iglu schema URI. Only the type is required; the other fields default to null.
 * The two nested enums give the allowed values for type and source.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_1_3(
    val type: Type,
    val name: String? = null,
    val value: String? = null,
    val position: Int? = null,
    val source: Source? = null,
    val campaignName: String? = null,
) : SelfDescribing {

    /**
     * A getter with no backing field, so kotlinx.serialization does not write it into the payload;
     * it returns the same 1-1-3 URI each time.
     */
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-3"

    @Serializable
    enum class Type {
        @SerialName("cuisine")
        CUISINE,

        @SerialName("refinement")
        REFINEMENT,

        @SerialName("sort")
        SORT,

        /**
         * Serialized names may contain spaces, e.g. DELIVERY_TYPE becomes "delivery type".
         */
        @SerialName("delivery type")
        DELIVERY_TYPE,

        @SerialName("text search")
        TEXT_SEARCH,

        @SerialName("clear all filters")
        CLEAR_ALL_FILTERS,

        @SerialName("reset filters")
        RESET_FILTERS,

        /**
         * This is the only camel-case serialized name, "viewType".
         */
        @SerialName("viewType")
        VIEWTYPE,

        @SerialName("offer")
        OFFER,

        @SerialName("natural language suggestion")
        NATURAL_LANGUAGE_SUGGESTION,
    }

    @Serializable
    enum class Source {
        @SerialName("user")
        USER,

        @SerialName("pre-applied")
        PRE_APPLIED,

        @SerialName("serp multi banner")
        SERP_MULTI_BANNER,
    }
}
