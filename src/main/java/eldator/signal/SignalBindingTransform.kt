package eldator.signal

/**
 * Scale and offset transform with optional clamping, applied to a bound signal value.
 */
data class SignalBindingTransform(
    val scale: Float,
    val offset: Float,
    val clampLower: Float?,
    val clampUpper: Float?,
    val smoothingWindow: Float?,
) {
    fun apply(value: Float): Float {
        var result = value * scale + offset
        // The lower clamp runs first, so when clampLower exceeds clampUpper the result equals
        // clampUpper.
        clampLower?.let { lower -> result = maxOf(lower, result) }
        clampUpper?.let { upper -> result = minOf(upper, result) }
        return result
    }
}
