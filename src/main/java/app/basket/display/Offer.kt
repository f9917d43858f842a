/*
 * Models the offer attached to an item as a sealed, Parcelable hierarchy. Parcelize generates the
 * parcel code for each concrete variant. Every variant implements the OfferMessage flag isVisible:
 * NoOffer always returns false, and the others return their isExclusiveOffer value. FreeItem and
 * the two DiscountOffer subclasses also implement DisplayInfo. For these, label comes from offerId
 * and isHighlighted comes from onlyAFewVariationsAreQualified. Each one also exposes its discount
 * number through either badgeCount or displayOrder.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Offer : Parcelable, OfferMessage {

    @Parcelize
    object NoOffer : Offer {
        /**
         * Fixed at false, so NoOffer is never visible.
         */
        private val IS_EXCLUSIVE = false
        override val isVisible: Boolean
            get() = IS_EXCLUSIVE
    }

    @Parcelize
    data class Bogof(
        val maxRedemptions: Int?,
        val isExclusiveOffer: Boolean
    ) : Offer {
        override val isVisible: Boolean
            get() = isExclusiveOffer
    }

    @Parcelize
    data class FreeItem(
        val discountedItemName: String,
        val maxRedemptions: Int?,
        val onlyAFewVariationsAreQualified: Boolean,
        val isExclusiveOffer: Boolean,
        val offerId: String,
        val explicitDiscount:  Int
    ) : Offer, DisplayInfo {
        /**
         * Returns explicitDiscount directly, so this value is never null even though the type
         * allows it.
         */
        override val badgeCount: Int?
            get() = explicitDiscount

        override val label: String
            get() = offerId

        override val isHighlighted: Boolean
            get() = onlyAFewVariationsAreQualified

        override val isVisible: Boolean
            get() = isExclusiveOffer
    }

    sealed class DiscountOffer : Offer, DisplayInfo {
        @Parcelize
        data class ValueOffOffer(
            val discountAmount: Int,
            val id: String,
            val offerId: String,
            val maxRedemptions: Int?,
            val isExclusiveOffer: Boolean,
            val onlyAFewVariationsAreQualified: Boolean
        ) : DiscountOffer() {
            /**
             * Here the amount goes to displayOrder rather than badgeCount. For example, a
             * discountAmount of 5 gives a displayOrder of 5.
             */
            override val displayOrder: Int?
                get() = discountAmount

            override val label: String
                get() = offerId

            override val isHighlighted: Boolean
                get() = onlyAFewVariationsAreQualified

            override val isVisible: Boolean
                get() = isExclusiveOffer

        }

        @Parcelize
        data class PercentOffOffer(
            val discountPercentage: Int,
            val id: String,
            val offerId: String,
            val maxRedemptions: Int?,
            val isExclusiveOffer: Boolean,
            val onlyAFewVariationsAreQualified: Boolean
        ) : DiscountOffer() {
            /**
             * The percentage passes through unchanged, so a discountPercentage of 20 gives a
             * badgeCount of 20.
             */
            override val badgeCount: Int?
                get() = discountPercentage

            override val label: String
                get() = offerId

            override val isHighlighted: Boolean
                get() = onlyAFewVariationsAreQualified

            override val isVisible: Boolean
                get() = isExclusiveOffer
        }
    }
}
