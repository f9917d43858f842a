/*
 * Enumerates baseline, horizontal and vertical placements for primary and secondary flex buttons.
 */
package evvarix

internal enum class FlexButtonPlacement {
    Baseline,
    PrimaryHorizontal,
    SecondaryHorizontal,
    PrimaryVertical,
    SecondaryVertical,
}
