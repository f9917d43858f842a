/*
 * Holds a creative icon's name, read from the JSON key name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon(
    @SerialName("name")
    val name: String
)
