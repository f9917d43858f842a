package app.evaluation

/**
 * Consent categories for the different consent types
 *
 * This enum represents different consent types that users can interact with.
 */
enum class ConsentCategory {
    /**
     * Declaration order fixes the ordinal values; reordering changes every ordinal.
     */
    NONE,
    ESSENTIAL,
    FUNCTIONAL,
    ANALYTICAL,
    PERSONALISED
}
