/*
 * Display data for one restaurant offer: discount type, value and applied amount, plus an optional
 * name and information.
 */
package app.basket.display

import app.basket4.RestaurantOfferInfo
import discount.DiscountType

data class DisplayRestaurantOffer(
    val offerId: String,
     val offerType: DiscountType,
    val discountValue: Double,
    val discountApplied: Double,
    val hasExclusiveOfferBenefit: Boolean,
    val name: String?,
    val information: RestaurantOfferInfo?
)
