/*
 * Same view type entity as 1-0-0, except type has no default and cannot be null, and the schema
 * URI is 1-1-0.
 */
package com.privomex.analytics.model.cust.discovery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * Context view type v1-1-0
 *
 * @property type View Type name
 */

@Serializable
data class ContextViewTypeV1_1_0(
    val type: Type
) : SelfDescribing {
  @Serializable
  enum class Type {
    @SerialName("primary")
    PRIMARY,
    @SerialName("modal")
    MODAL
  }

  /**
   * The getter returns the same constant URI on every read.
   */
  override val schema: String
    get() = "iglu:jet.cust.discovery/cx_viewType/jsonschema/1-1-0"
}
