/*
 * Describes a modifier group for item selection, with choice limits, quantity, auto-selection, its
 * modifiers and an error flag, and parcels it by hand. Fields are written and read in declaration
 * order, the modifier list is prefixed by its size, and booleans are stored as 1 or 0.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check for a missing creator is suppressed; CREATOR is declared in the companion object
 * below.
 */
@SuppressLint("ParcelCreator")
data class DisplayItemSelectorModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val modifiers: List<DisplayItemSelectorModifier>,
    val hasError: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeInt(minChoices)
            writeInt(maxChoices)
            writeInt(quantity)
            writeInt(if (isAutoSelected) 1 else 0)
            // The reader uses this size to know how many modifiers to decode. Each modifier writes
            // its fields inline with no separator, so the count must match before hasError is
            // read.
            writeInt(modifiers.size)
            modifiers.forEach { it.writeToParcel(parcel, flags) }
            writeInt(if (hasError) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorModifierGroup> =
            object : Parcelable.Creator<DisplayItemSelectorModifierGroup> {
                // readString()!! throws NullPointerException if a null string is read, so id and
                // name must be present in the parcel in this position.
                override fun createFromParcel(parcel: Parcel): DisplayItemSelectorModifierGroup =
                    DisplayItemSelectorModifierGroup(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        minChoices = parcel.readInt(),
                        maxChoices = parcel.readInt(),
                        quantity = parcel.readInt(),
                        isAutoSelected = parcel.readInt() != 0,
                        modifiers = List(parcel.readInt()) {
                            DisplayItemSelectorModifier.CREATOR.createFromParcel(parcel)
                        },
                        hasError = parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<DisplayItemSelectorModifierGroup?> =
                    arrayOfNulls(size)
            }
    }
}
