/*
 * Parcels two int ids for a promoted payment, icon first and then text, and rebuilds them in the
 * same order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Both ids default to 0.
 */
data class DisplayPromotedPayment(
    val promotedPaymentIconId: Int = 0,
    val promotedPaymentTextId: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(promotedPaymentIconId)
            writeInt(promotedPaymentTextId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayPromotedPayment> =
            object : Parcelable.Creator<DisplayPromotedPayment> {
                // Both fields are ints, so reading them in a different order than writeToParcel
                // would swap the icon and text ids without any error.
                override fun createFromParcel(parcel: Parcel): DisplayPromotedPayment {
                    return DisplayPromotedPayment(
                        promotedPaymentIconId = parcel.readInt(),
                        promotedPaymentTextId = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<DisplayPromotedPayment?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
