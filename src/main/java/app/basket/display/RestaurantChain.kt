package app.basket.display

/**
 * Represents known restaurant chains.
 */
enum class RestaurantChain {
    /**
     * Adding a constant breaks exhaustive when-expressions over this enum until handled.
     */
    MCDONALDS,
    FIVE_GUYS
}
