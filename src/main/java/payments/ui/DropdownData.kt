/*
 * Holds one dropdown option, an id and display name, that can be passed through Android Parcels.
 */
package payments.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Dropdown item key-value pair for Payments UI
 */
data class DropdownData(
    val id: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DropdownData> {
        override fun createFromParcel(parcel: Parcel): DropdownData {
            // The !! throws if either string read from the parcel is null.
            return DropdownData(
                id = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DropdownData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order, id then name, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }
}
