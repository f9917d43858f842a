package app.motion.model

/**
 * Alpha that combines a base opacity with a fade factor.
 *
 * The final reported alpha is computed as: clamp(opacity * fadeFactor, 0f, 1f)
 *
 * - opacity: The base opacity value
 * - fadeFactor: Multiplier applied on top of the opacity
 * - When fadeFactor = 1f, the node displays at its base opacity.
 * - When fadeFactor = 0f, the node is fully transparent.
 */
data class NodeAlpha(
    var opacity: Float = 1f,
    private var fadeFactor: Float = 1f,
) {
    /**
     * Apply a fade multiplier to the current fade factor.
     */
    fun multiplyFade(factor: Float) {
        // Factors compound: two calls with 0.5 leave a quarter of the previous fade.
        fadeFactor *= factor
    }

    /**
     * Scales the fade factor by the ratio of the faded alpha stepped towards [target] by [speed]
     * to the current faded alpha.
     */
    fun fadeTowards(target: Float, speed: Float) {
        val current = opacity * fadeFactor
        // Zero faded alpha would divide by zero, so the fade is left as it is.
        if (current <= 0f) return
        // The ratio uses the faded alpha, so repeated calls approach the target. For example, alpha
        // 0.5, target 1 and speed 0.2 give 0.6 / 0.5 = 1.2, and the next call starts from 0.6.
        val factor = ((current + (target - current) * speed) / current).coerceIn(0f, 10f)
        multiplyFade(factor)
    }

    /**
     * Reset the fade factor to 1f, so the node displays at its base opacity.
     */
    fun resetFade() {
        fadeFactor = 1f
    }

    /**
     * The final alpha value, base opacity times fade factor, clamped to 0f..1f.
     */
    val effectiveAlpha: Float
        get() = (opacity * fadeFactor).coerceIn(0f, 1f)
}
