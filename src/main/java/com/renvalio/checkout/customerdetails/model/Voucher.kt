/*
 * Models three voucher kinds, Discount, PercentageDiscount and DeliveryFee, as a sealed Parcelable
 * hierarchy that shares a code, a minimum order value and an end date. Each kind writes its fields
 * in a fixed order, and its CREATOR reads them back in that same order. The end date goes through
 * Java serialization. DeliveryFee appends two nullable strings after the shared layout.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * Sealed, so every implementation is in this file and a when over Voucher can cover all three
 * kinds; each kind supplies its own writeToParcel, describeContents and CREATOR.
 */
sealed interface Voucher: Parcelable {
    val code: String

    val minOrderValue: Double

    val endDate: ZonedDateTime

    /**
     * Has the same six fields in the same order as PercentageDiscount, so the two differ only by
     * class, which is how callers tell the kinds apart.
     */
    data class Discount(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
    ) : Voucher {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(currency)
            parcel.writeDouble(discount)
            parcel.writeDouble(minOrderValue)
            // ZonedDateTime is Serializable, so it is written as a serialized object rather than
            // with a primitive write.
            parcel.writeSerializable(endDate)
            parcel.writeString(summary)
        }

        /**
         * None of the fields is a file descriptor, so no content flags are reported.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Discount> {
            override fun createFromParcel(parcel: Parcel): Discount = Discount(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!,
            )

            /**
             * Gives Android a typed array to fill when it unparcels arrays of Discount.
             */
            override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
        }
    }

    data class PercentageDiscount(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
    ) : Voucher {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(currency)
            parcel.writeDouble(discount)
            parcel.writeDouble(minOrderValue)
            parcel.writeSerializable(endDate)
            parcel.writeString(summary)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PercentageDiscount> {
            /**
             * Named arguments only choose the parameter each value goes to. The reads still run in
             * the order the arguments are written, so that order must match writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): PercentageDiscount = PercentageDiscount(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PercentageDiscount?> = arrayOfNulls(size)
        }
    }

    /**
     * Adds usage and deliveryPartner, both nullable, after the fields it shares with the other
     * kinds.
     */
    data class DeliveryFee(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
        val usage: String?,
        val deliveryPartner: String?,
    ) : Voucher {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(currency)
            parcel.writeDouble(discount)
            parcel.writeDouble(minOrderValue)
            parcel.writeSerializable(endDate)
            parcel.writeString(summary)
            // writeString accepts null, and readString returns null for it, so these two fields
            // survive a round trip as null without the !! used for the required strings.
            parcel.writeString(usage)
            parcel.writeString(deliveryPartner)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DeliveryFee> {
            override fun createFromParcel(parcel: Parcel): DeliveryFee = DeliveryFee(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!,
                usage = parcel.readString(),
                deliveryPartner = parcel.readString(),
            )

            override fun newArray(size: Int): Array<DeliveryFee?> = arrayOfNulls(size)
        }
    }
}
