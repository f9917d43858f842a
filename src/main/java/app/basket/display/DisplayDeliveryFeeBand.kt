/*
 * Pairs a fee with a minimum amount and parcels it by hand, writing fee and then minimumAmount as
 * doubles and reading them back in that order.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFeeBand(
    val fee: Double,
    val minimumAmount: Double
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryFeeBand> = DisplayDeliveryFeeBandCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(fee)
            writeDouble(minimumAmount)
        }
    }

    class DisplayDeliveryFeeBandCreator : Parcelable.Creator<DisplayDeliveryFeeBand> {

        /**
         * The first double read is the fee and the second is minimumAmount, because Kotlin
         * evaluates arguments left to right; swapping them here would swap the values.
         */
        override fun createFromParcel(parcel: Parcel): DisplayDeliveryFeeBand =
            DisplayDeliveryFeeBand(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<DisplayDeliveryFeeBand?> =
            arrayOfNulls(size)
    }
}
