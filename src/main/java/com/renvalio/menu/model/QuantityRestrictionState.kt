/*
 * Parcelable sealed state saying whether an item's quantity is limited. Restricted carries limits
 * and ids, and NotRestricted carries none. Neither subclass writes a tag naming itself, so whoever
 * reads must already know which CREATOR to call.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

sealed class QuantityRestrictionState : Parcelable {

    data class Restricted(
        val countLimit: Int,
        val max: Int,
        val itemId: String,
        val restrictedGroupId: String,
        val variationId: String
    ) : QuantityRestrictionState() {
        override fun describeContents() = 0

        /**
         * Writes two ints then three strings; createFromParcel reads them back in this exact
         * order, so reordering either side corrupts the fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(countLimit)
            writeInt(max)
            writeString(itemId)
            writeString(restrictedGroupId)
            writeString(variationId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Restricted> {
                override fun createFromParcel(source: Parcel) = Restricted(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Restricted>(size)
            }
        }
    }

    data object NotRestricted : QuantityRestrictionState() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int even though the object has no fields; createFromParcel reads and
            // discards it so the parcel position stays aligned.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotRestricted> {
            override fun createFromParcel(source: Parcel) = NotRestricted.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<NotRestricted>(size)
        }
    }

}
