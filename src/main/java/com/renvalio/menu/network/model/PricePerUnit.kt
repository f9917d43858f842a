/*
 * Holds a per-unit price that Gson fills from the "Value", "Quantity", "UnitType" and
 * "HasVariable" JSON keys, and makes it Parcelable. Unlike the other measurement models, quantity
 * goes into the parcel before the unit string. Each nullable field is written as a 0/1 presence
 * int followed by its value only when present, and the reader must consume these in the same
 * order.
 */
package com.renvalio.menu.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PricePerUnit(
    @field:SerializedName("Value")
    val value: Double,
    @field:SerializedName("Quantity")
    val quantity: Int?,
    @field:SerializedName("UnitType")
    val unitType: String,
    @field:SerializedName("HasVariable")
    val hasVariable: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PricePerUnit> {
        override fun createFromParcel(parcel: Parcel): PricePerUnit {
            // Kotlin evaluates named arguments in the order they are written here, so these lines
            // define the read order. Keep them matched to writeToParcel: value, quantity,
            // unitType, then hasVariable.
            return PricePerUnit(
                value = parcel.readDouble(),
                quantity =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                unitType = parcel.readString()!!,
                hasVariable =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The payload int is 1 for true and 0 for false. A non-zero test maps it back
                    // to Boolean.
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<PricePerUnit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        // The string sits between the two nullable fields, matching where unitType is read in
        // createFromParcel.
        dest.writeString(unitType)
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
    }
}
