package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * An offer prompt of the basket: how far the basket is from (or into) a restaurant offer.
 * Amounts are in the basket currency.
 */
data class BasketFreeItemOffer(
    @SerializedName("OfferId") val offerId: String,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("OfferType") val offerType: String? = null,
    @SerializedName("DiscountType") val discountType: String? = null,
    @SerializedName("DiscountValue") val discountValue: Double = 0.0,
    @SerializedName("Value") val value: Double? = null,
    @SerializedName("QualifyingValue") val qualifyingValue: Double = 0.0,
    @SerializedName("MinOrderValue") val minOrderValue: Double = 0.0,
    @SerializedName("AmountSpent") val amountSpent: Double = 0.0,
    @SerializedName("CurrentValue") val currentValue: Double = 0.0,
    @SerializedName("RemainingSpend") val remainingSpend: Double = 0.0,
    @SerializedName("ToSpendDescription") val toSpendDescription: String? = null,
)
