/*
 * Serializable wrapper keeping dataLayer as untyped, possibly null JSON rather than fixed fields.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ApiHelpEvent(
    val dataLayer: JsonElement?,
)
