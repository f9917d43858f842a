package geometry

/**
 * Linear interpolation: fraction should be between 0.0f and 1.0f.
 *   - result = (1 - factor) * startValue + factor * endValue;
 */
internal fun lerp(start: Float, stop: Float, fraction: Float): Float =
    ((1.0f - fraction) * start) + (fraction * stop)
