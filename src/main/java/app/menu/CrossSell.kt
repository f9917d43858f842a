package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keys are camelCase here, unlike the PascalCase menu models, and restaurantId is an Int.
 */
data class CrossSell(
        @JsonName("restaurantId")
        val restaurantId: Int,
        @JsonName("recommendations")
        val recommendations: List<CrossSellRecommendation>,
        @JsonName("titleText")
        val title: String?,
        @JsonName("bannerTitleText")
        val bannerTitle: String?
)
