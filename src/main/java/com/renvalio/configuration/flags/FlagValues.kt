/*
 * Serialized flag data: a map from country name to each feature's boolean value.
 */
package com.renvalio.configuration.flags

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FlagValues(
    @SerialName("CountryFeatureFlags")
    val countryFeatureFlags: Map<String, Map<String, Boolean>>?,
)
