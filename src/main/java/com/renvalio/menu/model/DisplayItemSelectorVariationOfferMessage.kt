/*
 * Models the offer message for an item-selector variation as a closed set of Parcelable cases: a
 * free item, buy-one-get-one-free, a percent or a fixed-value item-level discount, or none. Each
 * case writes its own fields to a Parcel, and its CREATOR reads them back in the same order, so
 * each writer must change together with its reader. Booleans travel as an int, 1 for true and 0
 * for false, and any non-zero int reads back as true. No case tag is written, so the reading side
 * must already know which case's CREATOR to use.
 */
package com.renvalio.menu.model

import offers.ExclusiveOfferAware
import android.os.Parcel
import android.os.Parcelable

sealed interface DisplayItemSelectorVariationOfferMessage : Parcelable, ExclusiveOfferAware {

    data class FreeItem(val discountedItemName: String, override val isExclusiveOffer: Boolean) : DisplayItemSelectorVariationOfferMessage {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FreeItem> {
                // Reads in the order writeToParcel writes: the name string first, then the flag
                // int.
                override fun createFromParcel(parcel: Parcel): FreeItem = FreeItem(parcel.readString(), parcel.readInt() != 0)
                override fun newArray(size: Int): Array<FreeItem?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(discountedItemName)
            dest.writeInt(if (isExclusiveOffer) 1 else 0)
        }
    }

    data class Bogof(override val isExclusiveOffer: Boolean) : DisplayItemSelectorVariationOfferMessage {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Bogof> {
                override fun createFromParcel(parcel: Parcel): Bogof = Bogof(parcel.readInt() != 0)
                override fun newArray(size: Int): Array<Bogof?> = arrayOfNulls(size)
            }
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (isExclusiveOffer) 1 else 0)
    }

    sealed class ItemLevelDiscount : DisplayItemSelectorVariationOfferMessage {
        /**
         * Declared on the sealed parent so callers can get the offer id without first checking
         * whether the discount is a percentage or an amount.
         */
        abstract val offerId: String

        data class WithPercentOff(val discountPercentage: Int, override val offerId: String, override val isExclusiveOffer: Boolean) : ItemLevelDiscount() {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<WithPercentOff> {
                    // Field order is percentage, offer id, then flag, mirroring writeToParcel: 15,
                    // "abc", 1 reads back as WithPercentOff(15, "abc", true).
                    override fun createFromParcel(parcel: Parcel): WithPercentOff =
                        with(parcel) { WithPercentOff(parcel.readInt(), parcel.readString(), parcel.readInt() != 0) }

                    override fun newArray(size: Int): Array<WithPercentOff?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(discountPercentage)
                dest.writeString(offerId)
                dest.writeInt(if (isExclusiveOffer) 1 else 0)
            }
        }

        data class WithValueOff(val discountAmount: Int, override val offerId: String, override val isExclusiveOffer: Boolean) : ItemLevelDiscount() {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<WithValueOff> {
                    // Same layout as WithPercentOff, so one parcel of three fields decodes under
                    // either creator, and only the chosen creator decides which case it becomes.
                    override fun createFromParcel(parcel: Parcel): WithValueOff =
                        with(parcel) { WithValueOff(parcel.readInt(), parcel.readString(), parcel.readInt() != 0) }

                    override fun newArray(size: Int): Array<WithValueOff?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(discountAmount)
                dest.writeString(offerId)
                dest.writeInt(if (isExclusiveOffer) 1 else 0)
            }
        }
    }

    object None : DisplayItemSelectorVariationOfferMessage {
        /**
         * Fixed at false, so the no-offer case never reports an exclusive offer.
         */
        override val isExclusiveOffer: Boolean = false

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            // The int from writeToParcel is read and dropped only to move the parcel position past
            // it; the singleton is returned whatever its value.
            override fun createFromParcel(parcel: Parcel): None = parcel.readInt().let { None }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        /**
         * Writes a placeholder int so this case still takes up a slot that the creator consumes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }
}
