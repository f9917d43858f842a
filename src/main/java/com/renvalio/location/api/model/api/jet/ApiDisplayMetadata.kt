/*
 * Carries two required display flags; isPart1Fallback is read from the serialized key
 * isFirstPartFallback.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiDisplayMetadata(
  @SerialName("isFirstPartFallback")
  val isPart1Fallback: Boolean,
  val hasNameInAddressLines: Boolean,
)
