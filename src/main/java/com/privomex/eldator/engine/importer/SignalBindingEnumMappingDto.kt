/*
 * Converts a deserialized enum-mapping record, whose numbers arrive as Double, into a
 * SignalBindingEnumMapping with Float values.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable
import eldator.signal.SignalBindingEnumMapping

@Serializable
internal data class SignalBindingEnumMappingDto(
    val caseValues: Map<String, Double>? = null,
    val defaultValue: Double? = null,
) {
    // Returns null when there are no case values and no default value.
    fun toEnumMapping(): SignalBindingEnumMapping? {
        // A null map becomes empty, so a record with only a default value still yields a mapping
        // whose case map is empty.
        val mapped = caseValues?.mapValues { it.value.toFloat() }.orEmpty()
        if (mapped.isEmpty() && defaultValue == null) return null
        return SignalBindingEnumMapping(
            caseValues = mapped,
            defaultValue = defaultValue?.toFloat(),
        )
    }
}
