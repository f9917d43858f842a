/*
 * Holds workspace nodes and connections as untyped JSON objects; absent lists become null.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SignalsWorkspaceDto(
    val nodes: List<JsonObject>? = null,
    val connections: List<JsonObject>? = null,
)
