package app.audio

/**
 * Hysteresis gate: opens when the level reaches activationThreshold and closes after
 * releaseHoldFrames consecutive frames below releaseThreshold.
 */
internal class HysteresisGate(
    private val activationThreshold: Float = 0.05f,
    private val releaseThreshold: Float = 0.02f,
    private val releaseHoldFrames: Int = 4,
) {
    private var active = false
    private var holdCount = 0

    /** Returns the new gate state when it changes on this frame, or null for no change. */
    fun update(rms: Float): Boolean? = when {
        // The gate opens at or above activation and closes only below release, so levels in
        // between keep the current state.
        !active && rms >= activationThreshold -> {
            active = true
            holdCount = 0
            true
        }
        active && rms < releaseThreshold -> {
            // Counts consecutive quiet frames. With the default of 4, the fourth quiet frame in a
            // row closes the gate.
            if (++holdCount >= releaseHoldFrames) {
                active = false
                holdCount = 0
                false
            } else {
                null
            }
        }
        active -> {
            // Any frame at or above releaseThreshold restarts the quiet count.
            holdCount = 0
            null
        }
        else -> null
    }
}
