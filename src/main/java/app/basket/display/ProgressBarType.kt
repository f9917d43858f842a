/*
 * Distinguishes offer progress, which carries an offer id, a type and a redeemed flag, from top-up
 * progress toward a formatted minimum order value.
 */
package app.basket.display

sealed interface ProgressBarType {
    data class OfferProgress(
        val offerType: OfferType,
        val offerId: String,
        val isOfferRedeemed: Boolean,
    ) : ProgressBarType {
        enum class OfferType {
            FREE_ITEM,
            PERCENT
        }
    }

    data class TopUpProgress(
        val formattedMinimumOrderValue: String,
    ) : ProgressBarType
}
