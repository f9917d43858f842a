package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Enum representing the type of variation for an item, used in recommendations.
 */
enum class VariationType2 {
    @SerializedName("Variation") VARIATION,
    @SerializedName("NoVariation") NO_VARIATION,
    /**
     * CrossSellRecommendation.variationType is nullable, so callers handle null as well as
     * UNKNOWN.
     */
    @SerializedName("Unknown") UNKNOWN
}
