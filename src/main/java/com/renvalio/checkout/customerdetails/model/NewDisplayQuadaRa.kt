/*
 * Pairs a quadaRa string with a TextResource time label, and parcels them as the string followed
 * by the parcelable, which CREATOR reads back in that same order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class NewDisplayQuadaRa(val quadaRa: String, val localTime: TextResource) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quadaRa)
        // writeParcelable also stores the class name, so the reader needs a class loader that can
        // resolve the TextResource type.
        dest.writeParcelable(localTime, flags)
    }

    companion object CREATOR : Parcelable.Creator<NewDisplayQuadaRa> {

        override fun createFromParcel(parcel: Parcel) = NewDisplayQuadaRa(
            parcel.readString()!!,
            parcel.readParcelable(NewDisplayQuadaRa::class.java.classLoader)!!
        )

        override fun newArray(parcelSize: Int) = arrayOfNulls<NewDisplayQuadaRa?>(parcelSize)
    }
}
