/*
 * Holds optional attributes for one enumeration case and reduces them to one float, preferring the
 * explicit scalar and otherwise using the midpoint of the range.
 */
package eldator.signal

import androidx.compose.ui.geometry.Offset

/**
 * Metadata for an enumeration case.
 */
data class SignalEnumCaseAttributes(
    val scalar: Float?,
    val range: FloatRangePayload?,
    val color: ColorComponents?,
    val vector: Offset?,
) {
    data class FloatRangePayload(
        val lower: Float,
        val upper: Float,
    )

    data class ColorComponents(
        val red: Float,
        val green: Float,
        val blue: Float,
        val alpha: Float,
    )

    fun resolveScalar(): Float? {
        scalar?.let { return it }
        /**
         * A range from 2 to 6 resolves to 4; color and vector never contribute.
         */
        range?.let { rangeValue -> return (rangeValue.lower + rangeValue.upper) / 2f }
        return null
    }
}
