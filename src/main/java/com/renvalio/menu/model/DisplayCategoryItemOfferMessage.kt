/*
 * Models the offer message shown for a menu category item as a closed set of variants. Each
 * variant writes itself to an Android Parcel and is rebuilt by its own Creator. Each variant with
 * a nullable redemption cap encodes it as a presence flag, optionally followed by the value, and
 * encodes the exclusive flag as 1 or 0. Each Creator must read fields in exactly the order its
 * writeToParcel writes them, because a Parcel stores no field names. None carries no data and
 * writes a single placeholder int that its Creator reads and discards.
 */
package com.renvalio.menu.model

import offers.ExclusiveOfferHolder
import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed, so a when over the variants can be exhaustive; every variant supplies the
 * isExclusiveOffer it inherits from ExclusiveOfferHolder.
 */
sealed interface DisplayCategoryItemOfferMessage : Parcelable, ExclusiveOfferHolder {

    data class Bogof(
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryItemOfferMessage {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // A null cap writes a single 0; a cap of 5 writes 1 and then 5. Readers must check
                // the flag before reading a value.
                maxRedemptions?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
                writeInt(if (isExclusiveOffer) 1 else 0)
            }
        }

        class Creator : Parcelable.Creator<Bogof> {

            override fun createFromParcel(parcel: Parcel): Bogof {
                // Reads the presence flag first, and only a nonzero flag consumes a second int.
                // This keeps the read position aligned with the one or two ints written for the
                // cap.
                val maxRedemption = if (parcel.readInt() == 0) null else parcel.readInt()
                // Any nonzero int reads as true, which matches the 1 or 0 written for
                // isExclusiveOffer.
                val isExclusiveOffer = parcel.readInt() != 0

                return Bogof(
                    maxRedemptions = maxRedemption,
                    isExclusiveOffer = isExclusiveOffer
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, for Parcel to use when
             * reading typed arrays.
             */
            override fun newArray(size: Int): Array<Bogof?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bogof> = Creator()
        }
    }

    data class FreeItem(
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryItemOfferMessage {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Same cap encoding as Bogof: 0 for null, otherwise 1 and then the value.
                maxRedemptions?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
                writeInt(if (isExclusiveOffer) 1 else 0)
            }
        }

        class Creator : Parcelable.Creator<FreeItem> {

            override fun createFromParcel(parcel: Parcel): FreeItem {
                // Mirrors the write order above: the flag, an optional value, then the exclusive
                // flag.
                val maxRedemption = if (parcel.readInt() == 0) null else parcel.readInt()
                val isExclusiveOffer = parcel.readInt() != 0

                return FreeItem(
                    maxRedemptions = maxRedemption,
                    isExclusiveOffer = isExclusiveOffer
                )
            }

            override fun newArray(size: Int): Array<FreeItem?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FreeItem> = Creator()
        }
    }

    /**
     * Groups the two discount variants that also carry an id and an offerId; each one still
     * parcels itself.
     */
    sealed class ItemLevelDiscount : DisplayCategoryItemOfferMessage {

        data class WithPercentOff(
            val discountPercentage: Int,
            val id: String,
            val offerId: String,
            val maxRedemptions: Int?,
            override val isExclusiveOffer: Boolean
        ) : ItemLevelDiscount() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    // Fields are written in this order: discount, id, offerId, cap, exclusive
                    // flag. createFromParcel below reads them in the same order.
                    writeInt(discountPercentage)
                    writeString(id)
                    writeString(offerId)
                    maxRedemptions?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    writeInt(if (isExclusiveOffer) 1 else 0)
                }
            }

            class Creator : Parcelable.Creator<WithPercentOff> {

                override fun createFromParcel(parcel: Parcel): WithPercentOff {
                    val discount = parcel.readInt()
                    // The !! throws NullPointerException if a null string is read, so id and
                    // offerId must be present in any parcel this Creator reads.
                    val id = parcel.readString()!!
                    val offerId = parcel.readString()!!
                    val maxRedemptions = if (parcel.readInt() == 0) null else parcel.readInt()
                    val isExclusiveOffer = parcel.readInt() != 0

                    return WithPercentOff(
                        discountPercentage = discount,
                        id = id,
                        offerId = offerId,
                        maxRedemptions = maxRedemptions,
                        isExclusiveOffer = isExclusiveOffer
                    )
                }

                override fun newArray(size: Int): Array<WithPercentOff?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<WithPercentOff> = Creator()
            }
        }

        data class WithValueOff(
            val discountAmount: Int,
            val id: String,
            val offerId: String,
            val maxRedemptions: Int?,
            override val isExclusiveOffer: Boolean
        ) : ItemLevelDiscount() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    // discountAmount takes the same slot as discountPercentage in WithPercentOff,
                    // so the two layouts are identical. Only the Creator chosen decides how that
                    // first int is interpreted.
                    writeInt(discountAmount)
                    writeString(id)
                    writeString(offerId)
                    maxRedemptions?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: writeInt(0)
                    writeInt(if (isExclusiveOffer) 1 else 0)
                }
            }

            class Creator : Parcelable.Creator<WithValueOff> {

                override fun createFromParcel(parcel: Parcel): WithValueOff {
                    val discount = parcel.readInt()
                    val id = parcel.readString()!!
                    val offerId = parcel.readString()!!
                    val maxRedemptions = if (parcel.readInt() == 0) null else parcel.readInt()
                    val isExclusiveOffer = parcel.readInt() != 0

                    return WithValueOff(
                        discountAmount = discount,
                        id = id,
                        offerId = offerId,
                        maxRedemptions = maxRedemptions,
                        isExclusiveOffer = isExclusiveOffer
                    )
                }

                override fun newArray(size: Int): Array<WithValueOff?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<WithValueOff> = Creator()
            }
        }
    }

    /**
     * Single shared instance with no data; isExclusiveOffer is fixed at false.
     */
    object None : DisplayCategoryItemOfferMessage {

        override fun describeContents(): Int = 0

        override val isExclusiveOffer: Boolean
            get() = false

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This int carries no data. The Creator below reads and discards it, so writes and
            // reads stay balanced.
            parcel.writeInt(1)
        }

        class Creator : Parcelable.Creator<None> {

            override fun createFromParcel(parcel: Parcel): None {
                // Consumes the placeholder and returns the shared instance, so unparceling never
                // creates a second None.
                parcel.readInt()

                return None
            }

            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = Creator()
    }
}
