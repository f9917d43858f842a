/*
 * Singleton ValviVanError for when group ordering is not available. It has no fields, so parceling
 * writes one placeholder int and reading consumes it.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data object GroupOrderIsNotAvailable : ValviVanError, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GroupOrderIsNotAvailable> = GroupOrderIsNotAvailableCreator()

    class GroupOrderIsNotAvailableCreator : Parcelable.Creator<GroupOrderIsNotAvailable> {
        // The int is read only to advance past it; the same singleton instance is returned every
        // time.
        override fun createFromParcel(parcel: Parcel): GroupOrderIsNotAvailable = GroupOrderIsNotAvailable.also { parcel.readInt() }
        override fun newArray(size: Int) = arrayOfNulls<GroupOrderIsNotAvailable?>(size)
    }
}
