/*
 * A deal group of selectable variations that can travel through a Parcel. Writing and reading must
 * follow the same field order: id, name, the choice count, quantity, the two flags as ints, then
 * the variation count and each variation.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val hasError: Boolean,
    val variations: List<DisplayItemSelectorDealVariation>,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(numberOfChoices)
        dest.writeInt(quantity)
        // Booleans go out as 1 or 0; on reading, any nonzero int counts as true.
        dest.writeInt(if (isAutoSelected) 1 else 0)
        dest.writeInt(if (hasError) 1 else 0)
        // The count comes first so the reader knows how many variations follow; for example, two
        // variations write 2, then each variation's own fields.
        dest.writeInt(variations.size)
        for (variation in variations) {
            variation.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorDealGroup> = DisplayItemSelectorDealGroupCreator()
    }

    class DisplayItemSelectorDealGroupCreator : Parcelable.Creator<DisplayItemSelectorDealGroup> {
        /**
         * A null id or name in the parcel throws a null-pointer exception.
         */
        override fun createFromParcel(parcel: Parcel) = DisplayItemSelectorDealGroup(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            numberOfChoices = parcel.readInt(),
            quantity = parcel.readInt(),
            isAutoSelected = parcel.readInt() != 0,
            hasError = parcel.readInt() != 0,
            variations = List(parcel.readInt()) { DisplayItemSelectorDealVariation.CREATOR.createFromParcel(parcel) },
        )

        override fun newArray(size: Int): Array<DisplayItemSelectorDealGroup?> = arrayOfNulls(size)
    }
}
