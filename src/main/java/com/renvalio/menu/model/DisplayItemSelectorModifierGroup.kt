/*
 * Holds one group of modifiers with its choice limits and auto-select and error flags, and writes
 * it to and reads it from an Android Parcel by hand. The modifiers are written as a count followed
 * by each modifier's full record, and ModifierGroupCreator reads them back in that order. It is
 * nested inside a deal variation's record, so any change to this layout moves everything the deal
 * variation reads after it.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(minChoices)
        dest.writeInt(maxChoices)
        dest.writeInt(quantity)
        dest.writeInt(if (isAutoSelected) 1 else 0)
        // The count tells the reader how many modifier records follow, e.g. 3 writes 3 and then
        // three modifier records.
        dest.writeInt(modifiers.size)
        modifiers.forEach { it.writeToParcel(dest, flags) }
        // hasError follows the list, so the reader only reaches it after consuming every modifier
        // record.
        dest.writeInt(if (hasError) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorModifierGroup> =
            ModifierGroupCreator()
    }

    class ModifierGroupCreator : Parcelable.Creator<DisplayItemSelectorModifierGroup> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorModifierGroup {
            return DisplayItemSelectorModifierGroup(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                minChoices = parcel.readInt(),
                maxChoices = parcel.readInt(),
                quantity = parcel.readInt(),
                isAutoSelected = parcel.readInt() != 0,
                modifiers = parcel.readInt().let { count ->
                    ArrayList<DisplayItemSelectorModifier>(count).apply {
                        // Each modifier's creator consumes its whole record, including calories
                        // and the optional product record.
                        repeat(count) { add(DisplayItemSelectorModifier.CREATOR.createFromParcel(parcel)) }
                    }
                },
                hasError = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorModifierGroup?> =
            arrayOfNulls(size)
    }
}
