/*
 * Holds the decoded suggestions, read from the JSON key "data", along with a required session
 * string.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressSuggestionsResponse(
  @SerialName("data")
  val addresses: List<ApiAddressSuggestion>,
  val session: String
)
