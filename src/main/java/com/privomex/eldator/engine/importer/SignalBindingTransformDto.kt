/*
 * Converts a deserialized transform record, whose fields are all optional Doubles, into a
 * SignalBindingTransform with Float fields.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable
import eldator.signal.SignalBindingTransform

@Serializable
internal data class SignalBindingTransformDto(
    val scale: Double? = null,
    val offset: Double? = null,
    val clampLower: Double? = null,
    val clampUpper: Double? = null,
    val smoothingWindow: Double? = null,
) {
    fun toSignalTransform(): SignalBindingTransform {
        // Missing scale and offset fall back to 1f and 0f, while missing clamp bounds and
        // smoothing window stay null; e.g. a record with only scale 2.5 gives scale 2.5f and
        // offset 0f.
        return SignalBindingTransform(
            scale = scale?.toFloat() ?: 1f,
            offset = offset?.toFloat() ?: 0f,
            clampLower = clampLower?.toFloat(),
            clampUpper = clampUpper?.toFloat(),
            smoothingWindow = smoothingWindow?.toFloat(),
        )
    }
}
