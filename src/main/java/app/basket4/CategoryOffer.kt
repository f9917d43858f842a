/*
 * Gson-mapped record of one category offer, each PascalCase JSON key bound to a camelCase property
 * through @SerializedName.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Only discountPercentage and benefits are nullable; every property is var.
 */
@Suppress("PropertyName", "unused")
data class CategoryOffer(
    @SerializedName("OfferId")
    var offerId: String,
    @SerializedName("BasketProductId")
    var basketProductId: String,
    @SerializedName("DiscountValue")
    var discountValue: Double,
    @SerializedName("CategoryId")
    var categoryId: String,
    @SerializedName("DiscountType")
    var discountType: String,
    @SerializedName("DiscountPercentage")
    var discountPercentage: Int?,
    @SerializedName("ProductId")
    var productId: String,
    @SerializedName("Benefits")
    var benefits: List<String>?,
)
