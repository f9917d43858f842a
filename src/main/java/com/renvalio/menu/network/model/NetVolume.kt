/*
 * Holds a volume measurement that Gson fills from the "Value", "Unit", "Quantity" and
 * "HasVariable" JSON keys, and writes it to an Android Parcel so it can be passed between
 * components. writeToParcel and CREATOR.createFromParcel must agree on order: the double, then the
 * string, then each nullable field as an int presence flag (0 for null, 1 for present) followed by
 * its value only when present.
 */
package com.renvalio.menu.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NetVolume(

    @field:SerializedName("Value")
    val value: Double,
    @field:SerializedName("Unit")
    val unit: String,

    @field:SerializedName("Quantity")
    val quantity: Int?,
    @field:SerializedName("HasVariable")
    val hasVariable: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NetVolume> {
        override fun createFromParcel(parcel: Parcel): NetVolume {
            return NetVolume(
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
                    // Booleans are stored as ints. For example, true is written as flag 1 then 1,
                    // and reads back as 1 != 0, which is true.
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<NetVolume?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(unit)
        // A null writes only the 0 flag, which keeps the stream aligned with the reader, since the
        // reader skips the value int on 0.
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
