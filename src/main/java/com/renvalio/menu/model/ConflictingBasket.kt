/*
 * ConflictingBasket, a stateless ValviVanError singleton, crosses Parcels as one int; its creator
 * consumes it and returns the same object, keeping identity.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

public data object ConflictingBasket : ValviVanError {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; a single marker value is written.
        dest.writeInt(1)
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<ConflictingBasket> = ParcelCreator()

    internal class ParcelCreator : Parcelable.Creator<ConflictingBasket> {
        override fun createFromParcel(parcel: Parcel): ConflictingBasket {
            // Reading keeps the parcel position in step with the written marker.
            parcel.readInt()
            return ConflictingBasket
        }

        override fun newArray(size: Int) = arrayOfNulls<ConflictingBasket>(size)
    }
}
