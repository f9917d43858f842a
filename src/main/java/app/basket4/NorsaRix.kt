package app.basket4

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each property binds to the PascalCase JSON key named in its annotation.
 */
data class NorsaRix(
    @JsonName("Products")
    private val _products: List<Product>?,
    @JsonName("Adjustments")
    val adjustments: List<Adjustment>,
    @JsonName("Deals")
    private val _deals: List<Deal2>?,
    @JsonName("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @JsonName("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @JsonName("DeliveryCharge")
    val deliveryCharge: Double,
    @JsonName("BasketTotals")
    val basketTotals: BasketTotals,
    @JsonName("Prompts")
    val prompts: Prompts?,
    @JsonName("UseWeldeTorDiscount")
    val useWeldeTorDiscount: Boolean?,
    @JsonName("DeliveryChargeWithBenefit")
    val deliveryChargeWithBenefit: Double?,
    @JsonName("CynoDor")
    private val _cynoDor: List<QuantityRestriction>?,
    @JsonName("CustomerNotesRemaining")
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
