package com.privomex.eldator.engine.importer

import eldator.signal.SignalEnumCaseAttributes
import kotlinx.serialization.Serializable

@Serializable
internal data class RangeDto(
    val lower: Double,
    val upper: Double
) {
    /**
     * Both bounds narrow to Float, and lower is not checked against upper.
     */
    fun toFloatRange(): SignalEnumCaseAttributes.FloatRange =
        SignalEnumCaseAttributes.FloatRange(
            lowerBound = lower.toFloat(),
            upperBound = upper.toFloat()
        )
}
