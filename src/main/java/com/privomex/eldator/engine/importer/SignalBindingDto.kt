/*
 * Converts a deserialized signal binding into the engine's SignalBinding, parsing the trimmed
 * signalId as a UUID and converting the transform and enum mapping only when they are present.
 */
package com.privomex.eldator.engine.importer

import eldator.signal.SignalBinding
import eldator.signal.SignalValueType
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
internal data class SignalBindingDto(
    private val signalId: String,
    private val valueType: String? = null,
    private val transform: SignalBindingTransformDto? = null,
    private val metadata: Map<String, String>? = null,
    private val enumMapping: SignalBindingEnumMappingDto? = null,
) {
    /**
     * Converts to a signal binding, or null when signalId is not a valid UUID.
     */
    fun toModel(): SignalBinding? {
        // Surrounding spaces are trimmed first, so " 123e4567-e89b-12d3-a456-426614174000 " still
        // parses; a malformed id makes UUID.fromString throw, which runCatching turns into a null
        // result.
        val uuid = runCatching { UUID.fromString(signalId.trim()) }.getOrElse { return null }
        // valueType is passed to fromIdentifier even when it is null, and metadata is passed
        // through unchanged.
        return SignalBinding(
            signalId = uuid,
            valueType = SignalValueType.fromIdentifier(valueType),
            transform = transform?.toSignalTransform(),
            metadata = metadata,
            enumMapping = enumMapping?.toEnumMapping(),
        )
    }
}
