/*
 * A sealed set of trigger descriptions that hold only configuration: timers, signal thresholds
 * with optional bounds and an edge mode, taps, named external pulses, and scene readiness. An
 * exhaustive when must cover every subtype.
 */
package app.effects

sealed class Trigger {
    data class Timer(
        val delayMs: Double,
        val intervalMs: Double?,
        val repeats: Boolean,
        val jitterMs: Double,
    ) : Trigger()

    enum class EdgeMode { ANY, RISING, FALLING }

    data class SignalThreshold(
        val signalKey: String,
        val minimum: Double?,
        val maximum: Double?,
        val direction: EdgeMode,
    ) : Trigger()

    data class Tap(
        val hitSlop: Float,
        val debounceMs: Double,
    ) : Trigger()

    data class ExternalPulse(
        val name: String,
    ) : Trigger()

    data class SceneReady(
        val fireWhenReady: Boolean,
    ) : Trigger()
}
