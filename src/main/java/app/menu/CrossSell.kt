/*
 * Holds cross-sell recommendations for one restaurant, read from camelCase keys. Both title texts
 * may be absent.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class CrossSell(
        @SerializedName("restaurantId")
        val restaurantId: Int,
        @SerializedName("recommendations")
        val recommendations: List<CrossSellRecommendation>,
        @SerializedName("titleText")
        val title: String?,
        @SerializedName("bannerTitleText")
        val bannerTitle: String?
)
