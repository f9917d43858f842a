/*
 * Holds whether the delivery fee choice is enabled and whether it is selected, parcelled by hand
 * as two ints.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class DeliveryFeeOption(
    val isEnabled: Boolean,
    val isSelected: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryFeeOption> =
            object : Parcelable.Creator<DeliveryFeeOption> {
                // Reads in the same order writeToParcel writes, isEnabled then isSelected, and any
                // nonzero int counts as true; swapping the order on either side would exchange the
                // two flags.
                override fun createFromParcel(parcel: Parcel): DeliveryFeeOption =
                    DeliveryFeeOption(
                        isEnabled = parcel.readInt() != 0,
                        isSelected = parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<DeliveryFeeOption?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
