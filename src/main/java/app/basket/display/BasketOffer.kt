package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over offers must handle every case listed here, and a new variant breaks each
 * one until it is added.
 */
sealed interface BasketOffer : Parcelable, OfferMessage {

    @Parcelize
    object NoOffer : BasketOffer {
        /**
         * Set in the body rather than the constructor, so it is left out of the parcel; as a fixed
         * false, nothing is lost.
         */
        @IgnoredOnParcel
        override val isExclusiveOffer: Boolean = false
    }

    @Parcelize
    data class FreeItem(
        val discountedItemName: String,
        override val isExclusiveOffer: Boolean,
        override val offerId: String,
        override val explicitDiscount: Int
    ) : BasketOffer, DisplayInfo

    @Parcelize
    data class Bogof(override val isExclusiveOffer: Boolean) : BasketOffer

    sealed class AmountOffer : BasketOffer {

        /**
         * Declared here so both amount variants expose an offer id.
         */
        abstract val offerId: String

        @Parcelize
        data class WithPercentOff(
            val discountPercentage: Int,
            override val offerId: String,
            override val isExclusiveOffer: Boolean
        ) : AmountOffer()

        @Parcelize
        data class WithValueOff(
            val discountAmount: Int,
            override val offerId: String,
            override val isExclusiveOffer: Boolean
        ) : AmountOffer()
    }
}
