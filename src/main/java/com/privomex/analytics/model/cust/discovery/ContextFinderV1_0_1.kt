/*
 * Same shape as the 1-0-0 context, but its schema URI is 1-0-1 and Name accepts three more values.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFinderV1_0_1(
    val name: Name,
    val type: String? = null,
    val value: String? = null,
    val position: Int? = null
): SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-0-1"

    @Serializable
    enum class Name {
        @SerialName("cuisine") CUISINE,
        @SerialName("refinement") REFINEMENT,
        @SerialName("sort") SORT,
        @SerialName("delivery type") DELIVERY_TYPE,
        @SerialName("text search") TEXT_SEARCH,
        /**
         * The 1-0-0 Name has no entries for this string or the two after it.
         */
        @SerialName("clear all filters") CLEAR_ALL_FILTERS,
        @SerialName("reset filters") RESET_FILTERS,
        /**
         * Unlike the other serial names, this one is camel-cased with no space.
         */
        @SerialName("viewType") VIEWTYPE,
    }
}
