/*
 * Models the kinds of offer shown for a basket item or category as a sealed set of Parcelable
 * variants, so any of them can travel through an Android Parcel. Every variant derives isVisible
 * from isExclusiveOffer alone. Variants that also implement DisplayInfo expose their offer id as
 * label and a numeric field as badgeCount or displayOrder. Each writeToParcel is paired with a
 * CREATOR whose createFromParcel reads the same values in the same order. The variant's type is
 * not written into these bytes, so a payload only decodes correctly through the CREATOR of the
 * variant that wrote it.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, a when over Offer3 can list these variants exhaustively without an else branch.
 */
sealed interface Offer3 : OfferMessage, Parcelable {

    data class Bogof(
        val maxRedemptions: Int?,
        val isExclusiveOffer: Boolean
    ) : Offer3 {
        /**
         * A non-exclusive Bogof is never visible, whatever its redemption limit.
         */
        override val isVisible: Boolean
            get() = isExclusiveOffer

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Bogof> {
                // Kotlin evaluates arguments left to right, so the presence flag is read first,
                // the limit only when the flag is non-zero, then the exclusive flag. For
                // maxRedemptions = 5 and isExclusiveOffer = true the parcel holds 1, 5, 1; for
                // null and false it holds 0, 0.
                override fun createFromParcel(source: Parcel): Bogof =
                    Bogof(if (source.readInt() == 0) null else source.readInt(), source.readInt() != 0)

                override fun newArray(size: Int): Array<Bogof?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A nullable int is written as a presence flag, followed by the value when present
            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    /**
     * Only isExclusiveOffer has to be passed, because every other field has a default.
     */
    data class FreeItem(
        val maxRedemptions: Int? = null,
        val isExclusiveOffer: Boolean,
        val offerId: String = "",
        val explicitDiscount: Int = 100
    ) : Offer3, DisplayInfo {
        override val isVisible: Boolean
            get() = isExclusiveOffer
        /**
         * The badge shows explicitDiscount, which is 100 unless the caller passes another value.
         */
        override val badgeCount: Int?
            get() = explicitDiscount
        override val label: String
            get() = offerId

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FreeItem> {
                // Reads in write order: presence flag, optional limit, exclusive flag, offer id,
                // discount. The !! holds because offerId is non-nullable, so writeToParcel never
                // stores a null string.
                override fun createFromParcel(source: Parcel): FreeItem =
                    FreeItem(
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<FreeItem?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
            dest.writeString(offerId)
            dest.writeInt(explicitDiscount)
        }
    }

    /**
     * This variant carries only the exclusive flag, so its whole parcel form is a single 0 or 1
     * int.
     */
    data class CategoryHasItemWithOffer(
        val isExclusiveOffer: Boolean
    ) : Offer3 {
        override val isVisible: Boolean
            get() = isExclusiveOffer

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CategoryHasItemWithOffer> {
                override fun createFromParcel(source: Parcel): CategoryHasItemWithOffer =
                    CategoryHasItemWithOffer(source.readInt() != 0)

                override fun newArray(size: Int): Array<CategoryHasItemWithOffer?> =
                    arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    /**
     * It has the same one-int layout as CategoryHasItemWithOffer, so the bytes alone cannot tell
     * the two apart.
     */
    data class CategoryWithSubCategoryHavingOffer(
        val isExclusiveOffer: Boolean
    ) : Offer3 {
        override val isVisible: Boolean
            get() = isExclusiveOffer

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CategoryWithSubCategoryHavingOffer> {
                override fun createFromParcel(source: Parcel): CategoryWithSubCategoryHavingOffer =
                    CategoryWithSubCategoryHavingOffer(source.readInt() != 0)

                override fun newArray(size: Int): Array<CategoryWithSubCategoryHavingOffer?> =
                    arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    /**
     * Unlike FreeItem, the discount and offer id come before the optional limit in the parcel, and
     * createFromParcel mirrors that order.
     */
    data class ItemLevelDiscountWithPercentOff(
        val discountPercentage: Int,
        val offerId: String,
        val maxRedemptions: Int?,
        val isExclusiveOffer: Boolean
    ) : Offer3, DisplayInfo {
        override val isVisible: Boolean
            get() = isExclusiveOffer
        /**
         * The percentage is shown directly as the badge number, for example 20 for a 20 percent
         * discount.
         */
        override val badgeCount: Int
            get() = discountPercentage
        override val label: String
            get() = offerId

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemLevelDiscountWithPercentOff> {
                override fun createFromParcel(source: Parcel): ItemLevelDiscountWithPercentOff =
                    ItemLevelDiscountWithPercentOff(
                        source.readInt(),
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<ItemLevelDiscountWithPercentOff?> =
                    arrayOfNulls<ItemLevelDiscountWithPercentOff>(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(discountPercentage)
            dest.writeString(offerId)
            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    data class ItemLevelDiscountWithValueOff(
        val discountAmount: Int,
        val offerId: String,
        val maxRedemptions: Int?,
        val isExclusiveOffer: Boolean
    ) : Offer3, DisplayInfo {
        /**
         * For a value-off discount the amount is exposed as displayOrder, whereas the percent
         * variant exposes its number as badgeCount.
         */
        override val displayOrder: Int
            get() = discountAmount
        override val isVisible: Boolean
            get() = isExclusiveOffer
        override val label: String
            get() = offerId

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemLevelDiscountWithValueOff> {
                override fun createFromParcel(source: Parcel): ItemLevelDiscountWithValueOff =
                    ItemLevelDiscountWithValueOff(
                        source.readInt(),
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<ItemLevelDiscountWithValueOff?> =
                    arrayOfNulls<ItemLevelDiscountWithValueOff>(size)
            }
        }

        override fun describeContents(): Int = 0
        /**
         * The layout matches ItemLevelDiscountWithPercentOff: amount, id, presence flag, optional
         * limit, exclusive flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(discountAmount)
            dest.writeString(offerId)
            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    /**
     * This singleton has no constructor data, and isVisible is always false.
     */
    object NoOffer : Offer3 {
        private val isExclusiveOffer = false
        override val isVisible: Boolean
            get() = isExclusiveOffer

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoOffer> {
            // It returns the existing singleton instead of building a new instance, but it still
            // consumes the int so that later reads from the same parcel stay aligned.
            override fun createFromParcel(source: Parcel): NoOffer = NoOffer.also {
                source.readInt() // Necessary, since we wrote one int
            }

            override fun newArray(size: Int): Array<NoOffer?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // One int is written so that the parcel matches the single read done in CREATOR.
            dest.writeInt(1)
        }
    }
}
