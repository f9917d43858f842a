/*
 * DisplayCaloriesAndServings holds energy and serving text, two flags and an energy unit,
 * defaulting to empty, false or NONE. It parcels them as two strings, two ints and the unit's enum
 * name, read back in that same order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.menu.EnergyDisplayMode as EnergyUnits

public data class DisplayCaloriesAndServings(
    val energyContent: String = "",
    val numberOfServings: String = "",
    val hasVariableEnergyContent: Boolean = false,
    val hasVariableServings: Boolean = false,
    val energyUnits: EnergyUnits = EnergyUnits.NONE,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(energyContent)
            writeString(numberOfServings)
            // Booleans travel as ints: true as 1, false as 0. Reading treats any non-zero value as
            // true.
            writeInt(if (hasVariableEnergyContent) 1 else 0)
            writeInt(if (hasVariableServings) 1 else 0)
            // The unit goes by name; on read, valueOf throws IllegalArgumentException when the
            // name matches no EnergyUnits constant.
            writeString(energyUnits.name)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayCaloriesAndServings> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<DisplayCaloriesAndServings> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DisplayCaloriesAndServings(
                energyContent = readString()!!,
                numberOfServings = readString()!!,
                hasVariableEnergyContent = readInt() != 0,
                hasVariableServings = readInt() != 0,
                energyUnits = EnergyUnits.valueOf(readString()!!),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DisplayCaloriesAndServings>(size)
    }
}
