package app.menu

import ji.c_2

/**
 * Enum representing the type of variation for an item, used in recommendations.
 */
enum class VariationType2 {
    @c_2("Variation") VARIATION,
    @c_2("NoVariation") NO_VARIATION,
    /**
     * CrossSellRecommendation.variationType is nullable, so callers handle null as well as
     * UNKNOWN.
     */
    @c_2("Unknown") UNKNOWN
}
