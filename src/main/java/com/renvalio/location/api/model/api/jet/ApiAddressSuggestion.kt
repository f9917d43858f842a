/*
 * One serializable address suggestion where only postcode may be null, so decoding fails if any
 * other field is missing.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressSuggestion(
  val description: String,
  val id: String,
  val postcode: String?,
  val type: String,
  val next: String,
)
