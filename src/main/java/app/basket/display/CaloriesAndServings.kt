package app.basket.display

import android.os.Parcel
import android.os.Parcelable
import app.menu.EnergyDisplayMode

/**
 * Energy content and number of servings of an item or variation as the menu API sends them, with
 * the flags telling whether they vary by choice and the unit the energy is shown in.
 */
data class CaloriesAndServings(
    val energyContent: String = "",
    val numberOfServings: String = "",
    val hasVariableEnergyContent: Boolean = false,
    val hasVariableServings: Boolean = false,
    val energyUnits: EnergyDisplayMode = EnergyDisplayMode.NONE,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(energyContent)
        dest.writeString(numberOfServings)
        dest.writeInt(if (hasVariableEnergyContent) 1 else 0)
        dest.writeInt(if (hasVariableServings) 1 else 0)
        dest.writeString(energyUnits.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaloriesAndServings> = object : Parcelable.Creator<CaloriesAndServings> {
            override fun createFromParcel(parcel: Parcel): CaloriesAndServings = CaloriesAndServings(
                energyContent = parcel.readString()!!,
                numberOfServings = parcel.readString()!!,
                hasVariableEnergyContent = parcel.readInt() != 0,
                hasVariableServings = parcel.readInt() != 0,
                energyUnits = EnergyDisplayMode.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<CaloriesAndServings?> = arrayOfNulls(size)
        }
    }
}
