/*
 * Mutable Gson model of one restaurant offer, mapped from PascalCase JSON keys.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * offerId, offerType, discountValue and discountApplied are non-null; benefits, the minimum-spend
 * flag, name and information may be null.
 */
@Suppress("PropertyName", "unused")
data class RestaurantOffer(
    @SerializedName("OfferId")
    var offerId: String,
    @SerializedName("OfferType")
    var offerType: String,
    @SerializedName("DiscountValue")
    var discountValue: Double,
    @SerializedName("DiscountApplied")
    var discountApplied: Double,
    @SerializedName("Benefits")
    var benefits: List<String>?,
    @SerializedName("HasMinimumSpendValue")
    var hasMinimumSpendValue: Boolean?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Information")
    var information: RestaurantOfferInfo?,
)
