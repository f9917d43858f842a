/*
 * Holds one FAQ entry of primary text and content text and writes both strings to a Parcel in that
 * order, so the creator can read them back by position.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class GarteRexFaqModel(val primaryText: String, val contentText: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(primaryText)
        writeString(contentText)
    }

    override fun describeContents() = 0

    class GarteRexFaqModelCreator : Parcelable.Creator<GarteRexFaqModel> {
        override fun newArray(size: Int): Array<GarteRexFaqModel?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates arguments left to right, so the first read fills primaryText, which
            // was written first. A null string throws NullPointerException.
            GarteRexFaqModel(readString()!!, readString()!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarteRexFaqModel> = GarteRexFaqModelCreator()
    }
}
