/*
 * Holds a unit price as Gson reads it from JSON and lets it travel in an Android Parcel.
 * writeToParcel and PricePerUnitCreator share one field order: value, quantity, unitType,
 * hasVariable.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PricePerUnit(
        @SerializedName("Value") val value: Double,
        @SerializedName("Quantity") val quantity: Int?,
        @SerializedName("UnitType") val unitType: String,
        @SerializedName("HasVariable") val hasVariable: Boolean?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PricePerUnit> = PricePerUnitCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        // Each nullable field is written as a presence int, 0 for null or 1 for present, followed
        // by the value only when present; quantity 3 writes 1 then 3, and a null quantity writes
        // just 0.
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        dest.writeString(unitType)
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
    }

    class PricePerUnitCreator : Parcelable.Creator<PricePerUnit> {
        /**
         * The second int is read only after a nonzero flag, so reads must follow the write order
         * exactly or every later field shifts.
         */
        override fun createFromParcel(source: Parcel) = PricePerUnit(
                value = source.readDouble(),
                quantity = if (source.readInt() == 0) null else source.readInt(),
                unitType = source.readString()!!,
                hasVariable = if (source.readInt() == 0) null else source.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<PricePerUnit>(size)

    }
}
