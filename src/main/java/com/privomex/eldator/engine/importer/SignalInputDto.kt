/*
 * Holds one signal input as kotlinx serialization decodes it; the default value, enum metadata and
 * preset identifier are null when absent.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class SignalInputDto(
    val id: String,
    val key: String,
    val displayName: String,
    val valueType: String,
    val defaultValue: JsonObject? = null,
    val enumMetadata: SignalEnumMetadataDto? = null,
    val presetIdentifier: String? = null,
)
