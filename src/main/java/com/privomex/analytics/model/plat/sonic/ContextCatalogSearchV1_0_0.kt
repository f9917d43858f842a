/*
 * Serializable context with an optional search input, which defaults to null, and a fixed Iglu
 * schema reported through SelfDescribing.
 */
package com.privomex.analytics.model.plat.sonic

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextCatalogSearchV1_0_0(
  val searchInput: String? = null
) : SelfDescribing {
  override val schema: String
    get() = "iglu:jet.plat.sonic/cx_catalogSearch/jsonschema/1-0-0"
}
