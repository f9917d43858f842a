package geometry

/**
 * Returns new random value between start and endInclusive of the range
 */
internal fun randomInRange(range: ClosedFloatingPointRange<Float>) = (range.start + (range.endInclusive - range.start) * Math.random()).toFloat()
