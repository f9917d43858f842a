/*
 * Extends the 1-1-1 finder record with an optional source and campaignName, both defaulting to
 * null, under the 1-1-2 schema. Its Type enum is a separate copy, so the value lists in the two
 * versions change independently.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_1_2(
    val type: Type,
    val name: String? = null,
    val value: String? = null,
    val position: Int? = null,
    val source: Source? = null,
    val campaignName: String? = null,
) : SelfDescribing {
    /**
     * This is computed on each access and is not serialized; only the 1-1-2 suffix sets it apart
     * from the ContextFinderV1_1_1 schema.
     */
    override val schema: String get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-2"

    @Serializable
    enum class Source {
        @SerialName("user")
        USER,

        @SerialName("pre-applied")
        PRE_APPLIED,

        @SerialName("serp multi banner")
        SERP_MULTI_BANNER,
    }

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
