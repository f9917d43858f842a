/*
 * Holds one delivery fee band, a fee paired with a minimum amount, and parcels it as two doubles,
 * fee first, which its Creator reads back in the same order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFeeBand(
    val fee: Double,
    val minimumAmount: Double
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * DisplayDeliveryFees calls this directly for each band, so this two-double layout is also
     * part of that class's parcel format.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(fee)
        parcel.writeDouble(minimumAmount)
    }

    companion object {

        @JvmField
        val CREATOR = DisplayDeliveryFeeBandCreator()

        class DisplayDeliveryFeeBandCreator : Parcelable.Creator<DisplayDeliveryFeeBand> {

            override fun createFromParcel(parcel: Parcel): DisplayDeliveryFeeBand {
                return DisplayDeliveryFeeBand(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<DisplayDeliveryFeeBand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
