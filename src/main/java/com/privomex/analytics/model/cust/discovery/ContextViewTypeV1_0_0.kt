/*
 * Optional view type entity, serializable with kotlinx.serialization, that reports the 1-0-0 view
 * type schema URI.
 */
package com.privomex.analytics.model.cust.discovery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * Context view type v1-0-0
 *
 * @property type View Type name
 */

@Serializable
data class ContextViewTypeV1_0_0(
  val type: Type? = null
) : SelfDescribing {
  @Serializable
  enum class Type {
    /**
     * Each constant is encoded as its SerialName string, not its enum name.
     */
    @SerialName("primary")
    PRIMARY,
    @SerialName("modal")
    MODAL
  }

  override val schema: String
    get() = "iglu:jet.cust.discovery/cx_viewType/jsonschema/1-0-0"
}
