/*
 * Holds two flags for the delivery fee choice and writes them to a Parcel as two ints, 1 for true
 * and 0 for false. The CREATOR reads them back in the same order and treats any nonzero int as
 * true.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryFeeOption(
    val isEnabled: Boolean,
    val isSelected: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isEnabled) 1 else 0)
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryFeeOption> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                DeliveryFeeOption(
                    isEnabled = readInt() != 0,
                    isSelected = readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DeliveryFeeOption>(size)
        }
    }
}
