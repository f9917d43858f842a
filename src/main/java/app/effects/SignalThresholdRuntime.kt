/*
 * Tracks one numeric signal against a SignalThreshold config, and update reports whether the
 * trigger should fire. The previous value and the previous in-bounds state are kept between calls.
 */
package app.effects

internal data class SignalThresholdRuntime(
    var lastValue: Double?,
    var wasInsideBounds: Boolean,
    val config: Trigger.SignalThreshold
) {
    /**
     * Both bounds are inclusive, and a null minimum or maximum leaves that side open.
     */
    private fun isInBounds(value: Double): Boolean {
        val min = config.minimum
        if (min != null && value < min) return false
        val max = config.maximum
        if (max != null && value > max) return false
        return true
    }

    fun update(newValue: Double): Boolean {
        val insideNow = isInBounds(newValue)
        var shouldFire = false
        when (config.direction) {
            Trigger.EdgeMode.ANY -> {
                if (insideNow && !wasInsideBounds) {
                    shouldFire = true
                }
            }
            // Unlike ANY, this fires on every in-bounds increase, not only on entry. With minimum
            // 10, the values 5, 12, 15, 14 fire at 12 and 15 only.
            Trigger.EdgeMode.RISING -> {
                if (insideNow) {
                    val previous = lastValue
                    if (previous == null || newValue > previous) {
                        shouldFire = true
                    }
                }
            }
            Trigger.EdgeMode.FALLING -> {
                if (insideNow) {
                    val previous = lastValue
                    if (previous == null || newValue < previous) {
                        shouldFire = true
                    }
                }
            }
        }
        // History is updated even when the value is out of bounds, so the next comparison is
        // always against the latest sample.
        lastValue = newValue
        wasInsideBounds = insideNow
        return shouldFire
    }
}
