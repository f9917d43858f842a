package app.promotions

import java.time.ZonedDateTime

/**
 * Represents a discount code offer.
 */
sealed interface DiscountOffer {

    /**
     * Represents a [DiscountOffer] corresponding to a nominal discount offer.
     * Example: give away 10€ to a 50€ order.
     */
    data class Discount(
        val code: String,
        val currency: String,
        val discount: Double,
        val endDate: ZonedDateTime,
        val minOrderValue: Double,
        val summary: String
    ) : DiscountOffer

    /**
     * Represents a [DiscountOffer] corresponding to a percentage discount offer.
     * Example: give away 10% of a 50€ order (5€).
     */
    data class PercentageDiscount(
        val code: String,
        val currency: String,
        val discount: Double,
        val endDate: ZonedDateTime,
        val minOrderValue: Double,
        val summary: String
    ) : DiscountOffer

    /**
     * Represents a [DiscountOffer] corresponding to a delivery fee discount code.
     */
    data class DeliveryFee(
        val code: String,
        val currency: String,
        val discount: Double,
        val endDate: ZonedDateTime,
        val minOrderValue: Double,
        val summary: String,
        val usage: String?,
        val isAutoApplicable: Boolean,
        val deliveryPartner: String?,
        val isCommercialPartnership: Boolean
    ) : DiscountOffer
}
