/*
 * Closed set of offer entries for display, with one kind, Offer, holding an id, an optional
 * minimum order value and offer value, exclusive and applied flags, and a DiscountType. Equality
 * checks every field and the hash mixes them in the same order.
 */
package app.basket.display

import discount.DiscountType

sealed interface OfferItem {
    class Offer(
        val offerId: String,
        val minOrderValue: Double?,
        val offerValue: Double?,
        val isExclusive: Boolean,
        val isOfferApplied: Boolean,
        val offerType: DiscountType
    ) : OfferItem {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Offer) return false

            if (offerId != other.offerId) return false
            if (minOrderValue != other.minOrderValue) return false
            if (offerValue != other.offerValue) return false
            if (isExclusive != other.isExclusive) return false
            if (isOfferApplied != other.isOfferApplied) return false
            if (offerType != other.offerType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = offerId.hashCode()
            // A null minimum or offer value hashes to 0, and two nulls are equal, so offers
            // lacking the same amounts still match.
            result = 31 * result + (minOrderValue?.hashCode() ?: 0)
            result = 31 * result + (offerValue?.hashCode() ?: 0)
            result = 31 * result + isExclusive.hashCode()
            result = 31 * result + isOfferApplied.hashCode()
            result = 31 * result + offerType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Offer(offerId=$offerId, minOrderValue=$minOrderValue, offerValue=$offerValue, isExclusive=$isExclusive, isOfferApplied=$isOfferApplied, offerType=$offerType)"
        }
    }
}
