/*
 * A serializable address with three optional lines plus an optional city and postcode; any of them
 * may be null.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressLineMapping(
  val line1: String?,
  val line2: String?,
  val line3: String?,
  val city: String?,
  val postcode: String?,
)
