package geometry

import ranges.FloatRange

/**
 * Returns new random value between start and endInclusive of the range
 */
internal fun FloatRange<Float>.randomInRange() = (start + (endInclusive - start) * Math.random()).toFloat()
