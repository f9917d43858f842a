package app.haptics

/**
 * A haptic pattern that [playPattern] plays as a composition of primitive buzzes, each started
 * [intervalMs] after the previous one.
 *
 * Soft and Medium are a single low or high tick; Success, Warning and Error are two, two and three
 * ticks, the stronger the more urgent.
 */
enum class HapticPattern(
    internal val buzzes: List<HapticIntensity>,
    val intervalMs: Int,
) {
    Soft(listOf(HapticIntensity.Low), 0),
    Medium(listOf(HapticIntensity.High), 0),
    Success(listOf(HapticIntensity.Low, HapticIntensity.High), 50),
    Warning(listOf(HapticIntensity.High, HapticIntensity.Low), 50),
    Error(listOf(HapticIntensity.High, HapticIntensity.High, HapticIntensity.High), 50),
}
