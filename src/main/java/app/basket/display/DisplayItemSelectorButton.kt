/*
 * Holds the state of a basket item selector button and makes it Parcelable. writeToParcel writes
 * the fields in a fixed order, and the nested creator reads them back in that same order. The
 * quantity restriction state travels as a nested Parcelable.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The CREATOR is supplied by hand in the companion object below, so this lint check is silenced.
 */
@SuppressLint("ParcelCreator")
data class DisplayItemSelectorButton(
    val totalPrice: Double,
    val quantity: Int,
    val isQualified: Boolean,
    val isPreviouslyQualified: Boolean,
    val isInEditMode: Boolean,
    val isEdited: Boolean,
    val isComplex: Boolean,
    val isFreeItem: Boolean,
    val quantityRestrictionState: QuantityRestrictionState,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(totalPrice)
        dest.writeInt(quantity)
        // Booleans are written as ints (1 = true, 0 = false)
        dest.writeInt(if (isQualified) 1 else 0)
        dest.writeInt(if (isPreviouslyQualified) 1 else 0)
        dest.writeInt(if (isInEditMode) 1 else 0)
        dest.writeInt(if (isEdited) 1 else 0)
        dest.writeInt(if (isComplex) 1 else 0)
        dest.writeInt(if (isFreeItem) 1 else 0)
        // The restriction state is written as its own Parcelable, and the caller's flags are
        // passed through.
        dest.writeParcelable(quantityRestrictionState, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorButton> = ItemSelectorButtonCreator()
    }

    class ItemSelectorButtonCreator : Parcelable.Creator<DisplayItemSelectorButton> {

        /**
         * Every read must follow the exact order and types used in writeToParcel, because a Parcel
         * holds no field names. Reordering either side shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorButton {
            val totalPrice = parcel.readDouble()
            val quantity = parcel.readInt()
            // Any nonzero int reads back as true, which matches the 1 or 0 written for each flag.
            val isQualified = parcel.readInt() != 0
            val isPreviouslyQualified = parcel.readInt() != 0
            val isInEditMode = parcel.readInt() != 0
            val isEdited = parcel.readInt() != 0
            val isComplex = parcel.readInt() != 0
            val isFreeItem = parcel.readInt() != 0
            // This class's loader is used to resolve the nested type. The non-null assertion
            // relies on writeToParcel always writing a non-null state.
            val quantityRestrictionState = parcel.readParcelable<QuantityRestrictionState>(
                DisplayItemSelectorButton::class.java.classLoader
            )!!

            return DisplayItemSelectorButton(
                totalPrice, quantity, isQualified, isPreviouslyQualified, isInEditMode, isEdited,
                isComplex, isFreeItem, quantityRestrictionState
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorButton?> {
            return arrayOfNulls(size)
        }
    }
}
