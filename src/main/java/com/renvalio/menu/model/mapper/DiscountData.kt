/*
 * Holds one discount's type, optional percentage and offer id, and exclusivity flag.
 */
package com.renvalio.menu.model.mapper

data class DiscountData(
    val discountType: String,
    val discountPercentage: Int?,
    val offerId: String?,
    val isExclusiveOffer: Boolean
)
