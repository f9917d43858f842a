/*
 * Holds one cross-sell recommendation read from JSON by Gson, with getters that turn the two
 * nullable fields into plain defaults.
 */
package app.menu

import com.google.gson.annotations.SerializedName

/**
 * The price property is filled from the JSON key basePrice.
 */
data class CrossSellRecommendation(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("imageUrl")
    private val _imageUrl: String?,
    @SerializedName("basePrice")
    val price: Double,
    @SerializedName("isComplex")
    val isComplex: Boolean,
    @SerializedName("parentItemId")
    val parentItemId: String,
    @SerializedName("variationType")
    val variationType: VariationType2?,
    @SerializedName("isPromoted")
    private val _isPromoted: Boolean?,
    @SerializedName("auctionId")
    val auctionId: String?
) {
    /**
     * Returns an empty string when no image URL is given.
     */
    val imageUrl: String get() = _imageUrl ?: ""

    /**
     * A missing or null promotion flag reads as false.
     */
    val isPromoted: Boolean get() = _isPromoted ?: false
}
