package app.menu

import ji.c_2

data class CrossSellRecommendation(
    @c_2("productId")
    val productId: String,
    @c_2("imageUrl")
    private val _imageUrl: String?,
    @c_2("basePrice")
    val price: Double,
    @c_2("isComplex")
    val isComplex: Boolean,
    @c_2("parentItemId")
    val parentItemId: String,
    @c_2("variationType")
    val variationType: VariationType2?,
    @c_2("isPromoted")
    private val _isPromoted: Boolean?,
    @c_2("auctionId")
    val auctionId: String?
) {
    /**
     * Empty string when no image URL is given.
     */
    val imageUrl: String get() = _imageUrl ?: ""

    /**
     * Treated as not promoted when the flag is absent.
     */
    val isPromoted: Boolean get() = _isPromoted ?: false
}
