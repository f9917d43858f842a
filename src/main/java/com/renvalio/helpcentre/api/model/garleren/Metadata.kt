package com.renvalio.helpcentre.api.model.garleren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is read from the JSON key named in its SerialName.
 */
@Serializable
data class Metadata(
    @SerialName("id") val id: String,
    @SerialName("value") val value: String
)
