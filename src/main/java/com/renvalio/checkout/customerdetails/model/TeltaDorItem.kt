/*
 * Holds one item's type, name, amount, preformatted price and optional tags as a Parcelable so
 * Android can pass it between components; writeToParcel and CREATOR.createFromParcel must handle
 * the fields in one shared order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class TeltaDorItem(
    val type: String,
    val name: String,
    val amount: Double,
    val formattedPrice: String,
    val tags: List<String>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
        dest.writeDouble(amount)
        dest.writeString(formattedPrice)
        dest.writeStringList(tags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeltaDorItem> {
        override fun createFromParcel(parcel: Parcel): TeltaDorItem {
            return TeltaDorItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<TeltaDorItem?> {
            return arrayOfNulls(size)
        }
    }
}
