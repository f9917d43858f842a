/*
 * Models offers in two shapes that share an id, title, clickability and exclusivity; one adds a
 * text description, the other a numeric qualifying value, and both keep the offer type as a
 * string.
 */
package app.basket.display

/**
 * Sealed, so a when over Offer4 must cover both BuiltOnBackendOffer and FreeDeliveryOffer.
 */
sealed class Offer4 {

    /**
     * offerId and title are nullable in both subtypes, so callers must handle their absence.
     */
    abstract val offerId: String?
    abstract val title: String?
    abstract val isClickable: Boolean
    abstract val isExclusiveOffer: Boolean

    data class BuiltOnBackendOffer(
        override val offerId: String?,
        override val title: String?,
        val description: String,
        val offerType: String,
        override val isExclusiveOffer: Boolean,
        override val isClickable: Boolean
    ) : Offer4()

    data class FreeDeliveryOffer(
        override val offerId: String?,
        override val title: String?,
        val qualifyingValue: Double,
        val offerType: String,
        override val isExclusiveOffer: Boolean,
        override val isClickable: Boolean
    ) : Offer4()
}
