package com.privomex.tellenia.shared.info.composable

import android.os.Parcel
import android.os.Parcelable

data class WeldeTorShowcaseData(
        val percentage: Int,
        val orderTotal: String,
        val discountValue: String,
        val stability: String = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(percentage)
        parcel.writeString(orderTotal)
        parcel.writeString(discountValue)
        parcel.writeString(stability)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeldeTorShowcaseData> {
        /**
         * Reads the fields in the order writeToParcel writes them: an Int, then three strings. A
         * null string read back throws, since the fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): WeldeTorShowcaseData {
            return WeldeTorShowcaseData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WeldeTorShowcaseData?> {
            return arrayOfNulls(size)
        }
    }
}
