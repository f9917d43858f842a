/*
 * ValviVanError that carries the name of an item reported unavailable in a group order, and
 * parcels only that one string.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class GroupOrderItemUnavailable(val itemName: String) : ValviVanError, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupOrderItemUnavailable> = GroupOrderItemUnavailableCreator()
    }

    class GroupOrderItemUnavailableCreator : Parcelable.Creator<GroupOrderItemUnavailable> {
        /**
         * The cast requires a non-null string at this position and throws if the parcel holds null
         * there.
         */
        override fun createFromParcel(parcel: Parcel) = GroupOrderItemUnavailable(itemName = parcel.readString() as String)
        override fun newArray(size: Int) = arrayOfNulls<GroupOrderItemUnavailable>(size)
    }
}
