/*
 * Serializable context that records a catalog page number and whether the page was shown as a
 * table or a grid, and reports a fixed Iglu schema through SelfDescribing.
 */
package com.privomex.analytics.model.plat.sonic

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextCatalogV1_0_0(
  val page: Int,
  val viewType: ViewType
) : SelfDescribing {
  override val schema: String
    get() = "iglu:jet.plat.sonic/cx_catalog/jsonschema/1-0-0"

  @Serializable
  enum class ViewType {
    @SerialName("table")
    TABLE,

    @SerialName("grid")
    GRID
  }
}
