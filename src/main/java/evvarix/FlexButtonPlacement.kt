package evvarix

/**
 * Private to this file, so nothing outside it can reference these placements.
 */
private enum class FlexButtonPlacement {
    Baseline,
    PrimaryHorizontal,
    SecondaryHorizontal,
    PrimaryVertical,
    SecondaryVertical,
}
