/*
 * Holds a decoded lower and upper bound and converts them to a signal enum case float range
 * payload, narrowing each bound to Float.
 */
package com.privomex.eldator.engine.importer

import eldator.signal.SignalEnumCaseAttributes
import kotlinx.serialization.Serializable

@Serializable
internal data class RangeDto(
    val lower: Double,
    val upper: Double
) {
    fun toFloatRange(): SignalEnumCaseAttributes.FloatRangePayload =
        SignalEnumCaseAttributes.FloatRangePayload(
            lower = lower.toFloat(),
            upper = upper.toFloat()
        )
}
