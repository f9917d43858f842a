/*
 * Carries two offer flags across a Parcel as two ints, 1 for true and 0 for false. writeToParcel
 * writes them and the nested creator reads them back in the same order; the companion's CREATOR
 * field exposes that creator to the Android framework.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorOffers(
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hasBogofOffer.toInt())
        dest.writeInt(hasBogohpOffer.toInt())
    }

    class DisplayItemSelectorOffersCreator : Parcelable.Creator<DisplayItemSelectorOffers> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorOffers {
            // Reads must follow the write order exactly, and any nonzero int counts as true.
            val hasBogofOffer = parcel.readInt() != 0
            val hasBogohpOffer = parcel.readInt() != 0

            return DisplayItemSelectorOffers(hasBogofOffer, hasBogohpOffer)
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorOffers?> {
            return arrayOfNulls(size)
        }

    }

    private fun Boolean.toInt() = if (this) 1 else 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorOffers> = DisplayItemSelectorOffersCreator()
    }
}
