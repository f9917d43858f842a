/*
 * Carries a serialized signal enum's identifier and case list, plus optional per-case attributes
 * keyed by string.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SignalEnumMetadataDto(
  val identifier: String,
  val cases: List<String>,
  val caseAttributes: Map<String, SignalEnumCaseAttributesDto>? = null,
)
