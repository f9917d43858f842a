/*
 * Serializable context that records the name of a selected catalog entry and which kind of entry
 * it is, and reports a fixed Iglu schema through SelfDescribing.
 */
package com.privomex.analytics.model.plat.sonic

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextCatalogSelectV1_0_0(
  val name: String,
  val type: Type
) : SelfDescribing {
  override val schema: String
    get() = "iglu:jet.plat.sonic/cx_catalogSelect/jsonschema/1-0-0"

  @Serializable
  enum class Type {
    @SerialName("name")
    NAME,

    @SerialName("owner")
    OWNER,

    @SerialName("observability")
    OBSERVABILITY,

    @SerialName("repo")
    REPO
  }
}
