package com.renvalio.helpcentre.api.model.garleren

import kotlinx.serialization.SerialName as JsonName
import kotlinx.serialization.Serializable

/**
 * Each property is read from the JSON key named in its JsonName.
 */
@Serializable
data class Metadata(
    @JsonName("id") val id: String,
    @JsonName("value") val value: String
)
