/*
 * Two buzz strengths; playPattern maps Low to PRIMITIVE_LOW_TICK and High to PRIMITIVE_TICK.
 */
package app.haptics

internal enum class HapticIntensity {
    Low, High
}
