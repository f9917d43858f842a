/*
 * Bundles an integration config with its platform events so that both serialize together as one
 * JSON object.
 */
package com.raltetia.roktux.event

import com.raltetia.roktux.RoktIntegrationConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class RoktPlatformEventsWrapper(
    val integration: RoktIntegrationConfig,
    val events: List<RoktPlatformEvent>,
) {
    /**
     * Creates a new pretty-printing Json instance on every call.
     */
    fun toJsonString(): String = Json { prettyPrint = true }.encodeToString(this)
}
