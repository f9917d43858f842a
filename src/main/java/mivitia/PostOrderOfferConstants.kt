package mivitia

/**
 * Constants for post-order offer functionality.
 */
internal object PostOrderOfferConstants {

    // Visibility threshold percentage for tracking impressions
    const val VISIBILITY_THRESHOLD_PERCENT = 51F

    // Utility constants for calculations
    const val ZERO_FLOAT = 0F
    /**
     * Scales the visible-area ratio to a percentage, matching VISIBILITY_THRESHOLD_PERCENT.
     */
    const val ONE_HUNDRED = 100F
}
