/*
 * Parcelable dialog actions. StartNewGroupOrder is a singleton that writes one int and, when read,
 * consumes it and returns the same instance.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

sealed interface ValviVanDialogActions : Parcelable {
    data object StartNewGroupOrder : ValviVanDialogActions,
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this int back, so any change to what is written here must be
            // matched there.
            dest.writeInt(1)
        }

        // Objects cannot hold a companion, so the creator is exposed as a static field
        @JvmField
        val CREATOR: Parcelable.Creator<StartNewGroupOrder> = object : Parcelable.Creator<StartNewGroupOrder> {
            override fun createFromParcel(parcel: Parcel): StartNewGroupOrder {
                // The value is discarded, and reading it only moves the parcel position forward.
                parcel.readInt()
                // Returns the existing singleton instead of creating a new instance.
                return StartNewGroupOrder
            }

            override fun newArray(size: Int): Array<StartNewGroupOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
