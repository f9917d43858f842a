/*
 * Defines a tree of checked entries, each with an id, optional context text and optional children,
 * that can travel through Android Parcels or kotlinx serialization. Parcel writing and reading
 * walk the tree depth-first in the same field order, so the two methods must change together.
 */
package com.renvalio.helpcentre.model.garleren

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CheckedItem(val id: String, val additionalContext: String? = null, val subItems: List<CheckedItem>? = null) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckedItem> = object : Parcelable.Creator<CheckedItem> {
            // Fields are read in write order: id, context, then a flag where 0 means null children
            // and anything else means a count followed by that many recursively read children.
            override fun createFromParcel(parcel: Parcel): CheckedItem = CheckedItem(
                parcel.readString()!!,
                parcel.readString(),
                (
                    if (parcel.readInt() == 0)
                        null
                    else
                        List(parcel.readInt()) { createFromParcel(parcel) }
                    )
            )

            override fun newArray(size: Int): Array<CheckedItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(additionalContext)
            // An empty list writes 1 then 0, which reads back as an empty list rather than null.
            subItems?.let {
                writeInt(1)
                writeInt(it.size)
                for (item in it) {
                    item.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
        }
    }
}
