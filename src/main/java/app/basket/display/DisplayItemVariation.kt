/*
 * Holds one item variation and its deal variations, and writes it to and reads it from an Android
 * Parcel by hand. writeToParcel and createFromParcel must handle fields in the same order: two
 * strings, the price, the deal count, each deal, then the consent flag.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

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
        // The count goes first so the reader knows how many entries follow; an empty list writes 0
        // and reads back as empty.
        dest.writeInt(dealVariations.size)
        dealVariations.forEach { item -> item.writeToParcel(dest, flags) }
        dest.writeInt(if (requiresConsent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemVariation> = DisplayItemVariationCreator()
    }

    class DisplayItemVariationCreator : Parcelable.Creator<DisplayItemVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemVariation {
            return DisplayItemVariation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    ArrayList<DisplayItemDealVariation>().apply {
                        // Reads exactly the count written earlier, and each deal consumes its own
                        // fields in sequence.
                        repeat(parcel.readInt()) {
                            this.add(DisplayItemDealVariation.CREATOR.createFromParcel(parcel))
                        }
                    },
                    (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<DisplayItemVariation?> = arrayOfNulls(size)
    }
}
