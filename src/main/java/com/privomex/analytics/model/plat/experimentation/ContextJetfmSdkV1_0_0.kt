/*
 * Serializable context that carries the scope, SDK platform and version strings, and reports a
 * fixed Iglu schema URI through the SelfDescribing schema property.
 */
package com.privomex.analytics.model.plat.experimentation

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextJetfmSdkV1_0_0(
  val scope: String,
  val sdkPlatform: String,
  val version: String
) : SelfDescribing {
  override val schema: String
    get() = "iglu:jet.plat.experimentation/cx_jetfmSdk/jsonschema/1-0-0"
}
