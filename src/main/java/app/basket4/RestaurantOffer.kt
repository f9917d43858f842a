package app.basket4

import ji.c_2

/**
 * Only offerId, offerType and the two Double amounts are always set; benefits,
 * hasMinimumSpendValue, name and information may be null.
 */
@Suppress("PropertyName", "unused")
data class RestaurantOffer(
    @c_2("OfferId")
    var offerId: String,
    @c_2("OfferType")
    var offerType: String,
    @c_2("DiscountValue")
    var discountValue: Double,
    @c_2("DiscountApplied")
    var discountApplied: Double,
    @c_2("Benefits")
    var benefits: List<String>?,
    @c_2("HasMinimumSpendValue")
    var hasMinimumSpendValue: Boolean?,
    @c_2("Name")
    var name: String?,
    @c_2("Information")
    var information: RestaurantOfferInfo?,
)
