/*
 * Ripple variants that PieRippleConfiguration.get maps to a ripple configuration.
 */
package theme

enum class RippleStyle {
    Default, SoftAlpha, StrongAlpha, Toggleable
}
