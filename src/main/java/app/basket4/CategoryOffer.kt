package app.basket4

import ji.c_2

/**
 * discountPercentage and benefits may be null, while the ids, discountType and discountValue are
 * always set. All fields are var.
 */
@Suppress("PropertyName", "unused")
data class CategoryOffer(
    @c_2("OfferId")
    var offerId: String,
    @c_2("BasketProductId")
    var basketProductId: String,
    @c_2("DiscountValue")
    var discountValue: Double,
    @c_2("CategoryId")
    var categoryId: String,
    @c_2("DiscountType")
    var discountType: String,
    @c_2("DiscountPercentage")
    var discountPercentage: Int?,
    @c_2("ProductId")
    var productId: String,
    @c_2("Benefits")
    var benefits: List<String>?,
)
