/*
 * Describes one decoded form input; minLength and maxLength are read from the serialized keys
 * minCharacterLength and maxCharacterLength.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpFormInput(
    val id: String,
    val type: String,
    val label: String,
    @SerialName("minCharacterLength") val minLength: Int,
    @SerialName("maxCharacterLength") val maxLength: Int,
    val placeholder: String
)
