/*
 * Holds one variation of a display item (its id, name, price, deal variations and a consent flag)
 * and flattens it to a Parcel by hand. DisplayItemVariationCreator rebuilds it by reading the same
 * fields in the same order that writeToParcel writes them, delegating each deal variation to that
 * type's own CREATOR.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.basket.display.DisplayItemDealVariation

@SuppressLint("ParcelCreator")
data class DisplayItemVariation(
    val id: String,
    val name: String,
    val price: Double,
    val dealVariations: List<DisplayItemDealVariation>,
    val requiresConsent: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(price)
        // The count goes before the elements so the creator knows how many deal variations to
        // read: a size of 2 is followed by two entries.
        dest.writeInt(dealVariations.size)
        for (dealVariation in dealVariations) {
            dealVariation.writeToParcel(dest, flags)
        }
        dest.writeInt(if (requiresConsent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemVariation> = DisplayItemVariationCreator()
    }

    class DisplayItemVariationCreator : Parcelable.Creator<DisplayItemVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemVariation {
            val id = parcel.readString() as String
            val name = parcel.readString() as String
            val price = parcel.readDouble()
            val dealVariationsSize = parcel.readInt()
            // Sized from the count read just above; a count of 0 gives an empty list, and the
            // repeat below runs zero times.
            val dealVariations = ArrayList<DisplayItemDealVariation>(dealVariationsSize)
            repeat(dealVariationsSize) {
                dealVariations.add(DisplayItemDealVariation.CREATOR.createFromParcel(parcel))
            }
            // Read last because the consent flag is written after every deal variation.
            val requiresConsent = parcel.readInt() != 0
            return DisplayItemVariation(id, name, price, dealVariations, requiresConsent)
        }

        override fun newArray(size: Int): Array<DisplayItemVariation?> = arrayOfNulls(size)
    }
}
