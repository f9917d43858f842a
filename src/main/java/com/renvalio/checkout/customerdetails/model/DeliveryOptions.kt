/*
 * Models whether the delivery options are hidden or shown, and writes either case to a Parcel by
 * hand. Hide is a singleton that writes a single int, and its CREATOR reads and drops that int
 * before returning the same object. Display writes its fields in a fixed order, with a 1 or 0
 * presence marker before each nullable field and an item count before the list. Its CREATOR must
 * read that same sequence back. No subtype tag is written, so a reader must already know which
 * CREATOR to use.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.DeliveryBenefitExtension

sealed interface DeliveryOptions : Parcelable {

    object Hide : DeliveryOptions {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }

        /**
         * Any value of type Hide counts as equal, which keeps equals consistent with the fixed
         * hash below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hide) return false
            return true
        }

        // Fixed hash for the singleton
        override fun hashCode() = 144696014

        override fun toString() = "Hide"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Hide> {
            override fun createFromParcel(parcel: Parcel): Hide = with(parcel) {
                // Consumes the marker int written by writeToParcel so the parcel position stays
                // aligned for whatever is read next.
                readInt()
                Hide
            }

            override fun newArray(size: Int) = arrayOfNulls<Hide>(size)
        }
    }

    data class Display(
        val freeDeliveryOption: FreeDeliveryOption?,
        val isPaidDeliveryOptionShown: Boolean,
        val deliveryFee: Double,
        val deliveryFeeIsSelected: Boolean? = null,
        val oneTimePurchase: List<OneTimePurchaseModelOption>? = null,
        val deliveryBenefitExtension: DeliveryBenefitExtension? = null
    ) : DeliveryOptions {

        override fun describeContents() = 0

        /**
         * Example: with no free option, paid shown, fee 2.5, selection true, a two-item list and
         * no extension, this writes 0, 1, 2.5, 1, 1, 1, 2, then the two items, then 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            freeDeliveryOption?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            writeInt(if (isPaidDeliveryOptionShown) 1 else 0)

            writeDouble(deliveryFee)
            deliveryFeeIsSelected?.let {
                writeInt(1)
                writeInt(if (deliveryFeeIsSelected) 1 else 0)
            } ?: writeInt(0)

            oneTimePurchase?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { otp -> otp.writeToParcel(dest, flags) }
            } ?: writeInt(0)

            deliveryBenefitExtension?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Display> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    val freeDeliveryOption = if (readInt() == 0) null
                    else FreeDeliveryOption.CREATOR.createFromParcel(this)

                    val isPaidDeliverOptionShown = readInt() != 0

                    val deliveryFee = readDouble()

                    // Reads the presence marker first and reads a second int for the value only
                    // when the marker is nonzero, so null and false come back distinct.
                    val deliveryFeeOptionIsSelected = if (readInt() == 0) null else readInt() != 0

                    val oneTimePurchase = if (readInt() == 0) {
                        null
                    } else {
                        // The count written before the items sizes the list and sets how many
                        // items are read, so an empty list comes back empty rather than null.
                        val size = readInt()
                        with(ArrayList<OneTimePurchaseModelOption>(size)) {
                            repeat(size) { add(OneTimePurchaseModelOption.CREATOR.createFromParcel(parcel)) }
                            this
                        }
                    }

                    val benefitExtension: DeliveryBenefitExtension? = if (readInt() == 0) {
                        null
                    } else {
                        DeliveryBenefitExtension.CREATOR.createFromParcel(this)
                    }

                    Display(
                        isPaidDeliveryOptionShown = isPaidDeliverOptionShown,
                        freeDeliveryOption = freeDeliveryOption,
                        deliveryFee = deliveryFee,
                        deliveryFeeIsSelected = deliveryFeeOptionIsSelected,
                        oneTimePurchase = oneTimePurchase,
                        deliveryBenefitExtension = benefitExtension
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Display>(size)
            }
        }
    }
}
