/*
 * Serializable finder context: only type is required, and the other five fields default to null.
 * Enum constants map to wire strings through SerialName, and schema names the 1-1-4 cx_finder
 * schema.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Context representing Finder
 *
 * Schema:         iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-4
 * Version:        v1.1.4
 */
@Serializable
data class ContextFinderV1_1_4 (

  val type: Type,

  val name: String? = null,

  val value: String? = null,

  val position: Int? = null,

  val source: Source? = null,

  val campaignName: String? = null
): SelfDescribing {

  /**
   * Each constant is encoded by its SerialName, not its constant name, so DELIVERY_TYPE is written
   * as "delivery type"; changing a SerialName changes the emitted value.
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
    /**
     * Unlike the other values, this wire string is camel case with no space.
     */
    @SerialName("viewType")
    VIEWTYPE,
    @SerialName("offer")
    OFFER,
    @SerialName("natural language suggestion")
    NATURAL_LANGUAGE_SUGGESTION,
    @SerialName("campaign")
    CAMPAIGN,
    @SerialName("schedule order")
    SCHEDULE_ORDER,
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

  override val schema: String get() = "iglu:jet.cust.discovery/cx_finder/jsonschema/1-1-4"
}
