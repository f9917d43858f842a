/*
 * Holds a weight measurement that Gson fills from the "Value", "Unit", "Quantity" and
 * "HasVariable" JSON keys, and makes it Parcelable. The writer and CREATOR share one fixed layout:
 * value as a double, unit as a string, then quantity and hasVariable, each as a 0/1 presence int
 * with its payload int following only when the flag is 1.
 */
package com.renvalio.menu.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NetWeight(
    @field:SerializedName("Value")
    val value: Double,
    @field:SerializedName("Unit")
    val unit: String,
    @field:SerializedName("Quantity")
    val quantity: Int?,
    @field:SerializedName("HasVariable")
    val hasVariable: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NetWeight> {
        override fun createFromParcel(parcel: Parcel): NetWeight {
            return NetWeight(
                value = parcel.readDouble(),
                unit = parcel.readString()!!,
                quantity =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                hasVariable =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // A false value was written as flag 1 then 0, so reading 0 != 0 gives false
                    // rather than null.
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<NetWeight?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(unit)
        // Reordering these writes without changing createFromParcel to match would shift every
        // later read.
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
    }
}
