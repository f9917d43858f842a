package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Each property binds to the PascalCase JSON key named in its annotation.
 */
data class NorsaRix(
    @SerializedName("Products")
    private val _products: List<Product>?,
    @SerializedName("Adjustments")
    val adjustments: List<Adjustment>,
    @SerializedName("Deals")
    private val _deals: List<Deal2>?,
    @SerializedName("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @SerializedName("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @SerializedName("DeliveryCharge")
    val deliveryCharge: Double,
    @SerializedName("BasketTotals")
    val basketTotals: BasketTotals,
    @SerializedName("Prompts")
    val prompts: Prompts?,
    @SerializedName("UseWeldeTorDiscount")
    val useWeldeTorDiscount: Boolean?,
    @SerializedName("DeliveryChargeWithBenefit")
    val deliveryChargeWithBenefit: Double?,
    @SerializedName("CynoDor")
    private val _cynoDor: List<QuantityRestriction>?,
    @SerializedName("CustomerNotesRemaining")
        val customerNotesRemaining: Int?
) {

    /**
     * Null Products, Deals or CynoDor read as empty lists here. Equality still
     * compares the nullable fields, so a summary holding null is not equal to one holding an empty
     * list.
     */
    val products: List<Product> get() = _products ?: emptyList()

    val deals: List<Deal2> get() = _deals ?: emptyList()

    val cynoDor: List<QuantityRestriction> get() = _cynoDor ?: emptyList()
}
