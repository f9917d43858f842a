/*
 * Wraps a mutable list of CheckedItem roots so the whole collection is parcelled or serialized as
 * one value.
 */
package com.renvalio.helpcentre.model.garleren

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CheckedItemList(val items: MutableList<CheckedItem> = mutableListOf()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckedItemList> = object : Parcelable.Creator<CheckedItemList> {
            // Reads the leading count, then that many items, each consuming its own subtree.
            override fun createFromParcel(parcel: Parcel): CheckedItemList =
                CheckedItemList(List(parcel.readInt()) { CheckedItem.CREATOR.createFromParcel(parcel) }.toMutableList())

            override fun newArray(size: Int): Array<CheckedItemList?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The list cannot be null, so no flag is needed; for example, two items write 2
            // followed by each item's fields.
            writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }
    }
}
