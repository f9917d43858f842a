/*
 * Orders a float range, lifts its lower end to at least 0.01, and makes it span at least 0.0001.
 * For example, 5..2 gives 2..5 and 0..0 gives 0.01..0.0101.
 */
package app.effects

import kotlin.math.max
import kotlin.math.min

fun normalizeRange(
    input: ClosedFloatingPointRange<Float>,
    _fallback: ClosedFloatingPointRange<Float>
): ClosedFloatingPointRange<Float> {
    val minValue = min(input.start, input.endInclusive)
    val maxValue = max(input.start, input.endInclusive)
    val MIN_DURATION_MS = 0.01f
    val MIN_SPAN_SEC = 0.0001f
    val rangeMin = max(minValue, MIN_DURATION_MS)
    val rangeMax = max(maxValue, rangeMin + MIN_SPAN_SEC)
    // Catches the case where float subtraction comes out short of the minimum span.
    if (rangeMax - rangeMin < MIN_SPAN_SEC) {
        return rangeMin..(rangeMin + MIN_SPAN_SEC)
    }
    return rangeMin..rangeMax
}
