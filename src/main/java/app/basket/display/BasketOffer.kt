/*
 * Models the offers a basket can show as a closed set of parcelable variants. Each variant answers
 * OfferMessage's isVisible from its own isExclusiveOffer flag, so only exclusive offers are
 * visible. Percent and value discounts sit under AmountOffer, which makes both carry an offerId.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed interface BasketOffer : Parcelable, OfferMessage {

    @Parcelize
    object NoOffer : BasketOffer {
        /**
         * This is a fixed default that is left out of the parcel, so NoOffer's isVisible is always
         * false.
         */
        @IgnoredOnParcel
        val isExclusiveOffer: Boolean = false
        override val isVisible: Boolean
            get() = isExclusiveOffer
    }

    @Parcelize
    data class FreeItemOffer(
        val discountedItemName: String,
        val isExclusiveOffer: Boolean,
        val offerId: String,
        val explicitDiscount: Int
    ) : BasketOffer, DisplayInfo {
        /**
         * DisplayInfo takes its values from offer fields: the badge shows the discount number and
         * the label shows the offer id, not the item name.
         */
        override val badgeCount: Int?
            get() = explicitDiscount
        override val label: String
            get() = offerId
        override val isVisible: Boolean
            get() = isExclusiveOffer
    }

    @Parcelize
    data class BogofOffer(val isExclusiveOffer: Boolean) : BasketOffer {
        override val isVisible: Boolean
            get() = isExclusiveOffer
    }

    sealed class AmountOffer : BasketOffer {

        abstract val offerId: String

        @Parcelize
        data class WithPercentOff(
            val discountPercentage: Int,
            override val offerId: String,
            val isExclusiveOffer: Boolean
        ) : AmountOffer() {
            override val isVisible: Boolean
                get() = isExclusiveOffer
        }

        @Parcelize
        data class WithValueOff(
            val discountAmount: Int,
            override val offerId: String,
            val isExclusiveOffer: Boolean
        ) : AmountOffer() {
            override val isVisible: Boolean
                get() = isExclusiveOffer
        }
    }
}
