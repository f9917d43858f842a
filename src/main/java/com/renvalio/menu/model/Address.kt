/*
 * Address crosses Android Parcels as two strings, street then city, and createFromParcel reads
 * them in that order, so both sequences must change together.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val street: String,
    val city: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(street)
        dest.writeString(city)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = ParcelCreator()
    }

    internal class ParcelCreator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // A null string in the parcel throws here, since both fields are non-null.
            Address(
                street = readString()!!,
                city = readString()!!,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Address>(size)
    }
}
