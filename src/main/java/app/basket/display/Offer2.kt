/*
 * Defines the offer variants that travel through Android Parcels. Each variant overrides
 * isVisible, taking it from an exclusive flag or, for NullOffer, fixing it at false. The two
 * discount offers and FreeItem also map an offer id to label, a few-variations flag to
 * isHighlighted and a number to displayOrder or badgeCount. Bogof keeps only a redemption cap and
 * its flag. Each variant writes its fields in a fixed order, and its CREATOR reads them back in
 * exactly that order. A nullable cap is encoded as a presence int, followed by the value only when
 * present.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

sealed interface Offer2 :
    Parcelable,
    OfferMessage {
    /**
     * Groups the value-off and percent-off shapes. Both store the same fields, and both take label
     * from offerId, isHighlighted from the few-variations flag and isVisible from the exclusive
     * flag.
     */
    sealed class DiscountOffer : Offer2, DisplayInfo {
        data class WithValueOff(
            private val discountAmount: Int,
            private val id: String,
            private val offerId: String,
            val maxRedemptions: Int?,
            private val isExclusiveOffer: Boolean,
            private val onlyAFewVariationsAreQualified: Boolean
        ) : DiscountOffer(),
            Parcelable {
            /**
             * The amount off is reused as the display order, so an amount of 500 gives
             * displayOrder 500.
             */
            override val displayOrder: Int
                get() = discountAmount

            override val label: String
                get() = offerId

            override val isHighlighted: Boolean
                get() = onlyAFewVariationsAreQualified

            override val isVisible: Boolean
                get() = isExclusiveOffer

            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents() = 0

            @Suppress("MagicNumbers", "UNUSED_PARAMETER")
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(discountAmount)
                dest.writeString(id)
                dest.writeString(offerId)
                // A null cap is written as a single 0, while a cap of 3 is written as 1 then 3.
                // This lets the reader tell null apart from a cap of 0.
                if (maxRedemptions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(maxRedemptions)
                }
                // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
                dest.writeInt(if (isExclusiveOffer) 1 else 0)
                dest.writeInt(if (onlyAFewVariationsAreQualified) 1 else 0)
            }

            companion object {
                @Suppress("MagicNumbers")
                @JvmField
                val CREATOR = object : Parcelable.Creator<WithValueOff> {
                    override fun createFromParcel(parcel: Parcel): WithValueOff {
                        // The first int read is the one written from discountAmount.
                        val percentage = parcel.readInt()
                        // The non-null assertions hold only while writeToParcel writes id and
                        // offerId before the cap, in this order.
                        val id = parcel.readString()!!
                        val offerId = parcel.readString()!!
                        // Reads the presence int first, then reads the cap only when that int is
                        // non-zero, mirroring the write side.
                        val maxRedemptions =
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                parcel.readInt()
                            }
                        val exclusiveOffer = parcel.readInt() != 0
                        val onlyAFewVariationsAreQualified = parcel.readInt() != 0
                        // Arguments follow the constructor order, which here equals the read
                        // order.
                        return WithValueOff(percentage, id, offerId, maxRedemptions, exclusiveOffer, onlyAFewVariationsAreQualified)
                    }

                    override fun newArray(size: Int): Array<WithValueOff?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class WithPercentOff(
            private val discountPercentage: Int,
            private val id: String,
            private val offerId: String,
            val maxRedemptions: Int?,
            private val isExclusiveOffer: Boolean,
            private val onlyAFewVariationsAreQualified: Boolean
        ) : DiscountOffer(), Parcelable {
            /**
             * Unlike the value-off case, the number feeds badgeCount instead of displayOrder, so
             * 20 percent off gives a badgeCount of 20.
             */
            override val badgeCount: Int
                get() = discountPercentage

            override val label: String
                get() = offerId

            override val isHighlighted: Boolean
                get() = onlyAFewVariationsAreQualified

            override val isVisible: Boolean
                get() = isExclusiveOffer

            override fun describeContents() = 0

            @Suppress("MagicNumbers", "UNUSED_PARAMETER")
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The layout is the same as WithValueOff's. Any change here must be made in
                // createFromParcel too, or every later field will be read from the wrong position.
                dest.writeInt(discountPercentage)
                dest.writeString(id)
                dest.writeString(offerId)
                if (maxRedemptions == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(maxRedemptions)
                }
                dest.writeInt(if (isExclusiveOffer) 1 else 0)
                dest.writeInt(if (onlyAFewVariationsAreQualified) 1 else 0)
            }

            companion object {
                @Suppress("MagicNumbers", "UNUSED")
                @JvmField
                val CREATOR = object : Parcelable.Creator<WithPercentOff> {
                    override fun createFromParcel(parcel: Parcel): WithPercentOff {
                        // The first int read is the one written from discountPercentage.
                        val percentage = parcel.readInt()
                        val id = parcel.readString()!!
                        val offerId = parcel.readString()!!
                        val maxRedemptions =
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                parcel.readInt()
                            }
                        val exclusiveOffer = parcel.readInt() != 0
                        val onlyAFewVariationsAreQualified = parcel.readInt() != 0
                        return WithPercentOff(percentage, id, offerId, maxRedemptions, exclusiveOffer, onlyAFewVariationsAreQualified)
                    }

                    override fun newArray(size: Int): Array<WithPercentOff?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Has no label, highlight or count getters, and only the cap and the exclusive flag are stored
     * and parcelled.
     */
    data class Bogof(
        val maxRedemptions: Int?,
        private val isExclusiveOffer: Boolean
    ) : Offer2, Parcelable {
        override val isVisible: Boolean
            get() = isExclusiveOffer

        override fun describeContents() = 0

        @Suppress("MagicNumbers", "UNUSED_PARAMETER")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Uses the same presence-int encoding for the cap as the discount offers.
            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }

        companion object {
            @Suppress("MagicNumbers", "UNUSED_PARAMETER")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Bogof> {
                override fun createFromParcel(parcel: Parcel): Bogof {
                    val maxRedemptions =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    // The flag is read after the cap, and the cap takes one or two ints depending
                    // on its presence int.
                    val exclusiveOffer = parcel.readInt() != 0
                    return Bogof(maxRedemptions, exclusiveOffer)
                }

                override fun newArray(size: Int): Array<Bogof?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object NullOffer : Offer2, Parcelable {
        /**
         * Fixed at false, so this singleton never reports itself as visible.
         */
        override val isVisible: Boolean = false

        @Suppress("MagicNumbers", "UNUSED_PARAMETER")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one placeholder int, which the creator reads and drops.
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("MagicNumbers", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NullOffer> {
            override fun createFromParcel(parcel: Parcel): NullOffer {
                // Reading the placeholder keeps the parcel position correct for any data that
                // follows it.
                val ignored = parcel.readInt()
                return NullOffer
            }

            override fun newArray(size: Int): Array<NullOffer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An offer for a named free item. explicitDiscount feeds badgeCount, and the offer id feeds
     * label.
     */
    data class FreeItem(
        val discountedItemName: String,
        val maxRedemptions: Int?,
        private val onlyAFewVariationsAreQualified: Boolean,
        private val isExclusiveOffer: Boolean,
        private val offerId: String,
        private val explicitDiscount: Int
    ) : Offer2, DisplayInfo, Parcelable {
        override val label: String
            get() = offerId

        override val isHighlighted: Boolean
            get() = onlyAFewVariationsAreQualified

        override val isVisible: Boolean
            get() = isExclusiveOffer

        override val badgeCount: Int
            get() = explicitDiscount

        override fun describeContents() = 0

        @Suppress("MagicNumbers")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order is name, cap, few-variations flag, exclusive flag, offer id, then
            // explicit discount. The two flags come in the opposite order to the discount offers,
            // and createFromParcel must follow this class's own order.
            dest.writeString(discountedItemName)

            if (maxRedemptions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxRedemptions)
            }
            dest.writeInt(if (onlyAFewVariationsAreQualified) 1 else 0)
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
            dest.writeString(offerId)
            dest.writeInt(explicitDiscount)
        }

        companion object {
            @Suppress("MagicNumbers", "UNUSED")
            @JvmField
            val CREATOR = object : Parcelable.Creator<FreeItem> {
                override fun createFromParcel(parcel: Parcel): FreeItem {
                    // Asserted non-null because discountedItemName is written first from a
                    // non-null property.
                    val discountedItemName = parcel.readString()!!
                    val maxRedemptions =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    val onlyAFewVariationsAreQualified = parcel.readInt() != 0
                    val exclusiveOffer = parcel.readInt() != 0
                    // Read after both flags, since offerId is written after them here.
                    val offerId = parcel.readString()!!
                    val explicitDiscount = parcel.readInt()
                    // The constructor takes onlyAFewVariationsAreQualified before
                    // isExclusiveOffer, which matches the order in which they were read.
                    return FreeItem(discountedItemName, maxRedemptions, onlyAFewVariationsAreQualified, exclusiveOffer, offerId, explicitDiscount)
                }

                override fun newArray(size: Int): Array<FreeItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
