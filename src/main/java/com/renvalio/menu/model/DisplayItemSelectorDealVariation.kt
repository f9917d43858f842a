/*
 * Holds one selectable variation of a deal (ids, name, price, choice limits, flags, nested
 * modifier groups, calories and an optional product record) and carries it across Android Parcels
 * by hand. writeToParcel writes the fields in a fixed order and DealVariationCreator reads them
 * back in exactly that order, so the two must always change together. The nested modifier groups
 * are written as a count followed by each group's own record, and the nullable product information
 * as a 0/1 marker followed by the record only when present.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.menu.InitialProductInformation
@SuppressLint("ParcelCreator")
data class DisplayItemSelectorDealVariation(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(dealGroupId)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeDouble(additionPrice)
        dest.writeInt(minChoices)
        dest.writeInt(maxChoices)
        dest.writeInt(quantity)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (isDisplayable) 1 else 0)
        dest.writeInt(if (isOffline) 1 else 0)
        // The count comes first so the reader knows how many group records follow, e.g. two groups
        // write 2 and then two full group records.
        dest.writeInt(modifierGroups.size)
        modifierGroups.forEach { it.writeToParcel(dest, flags) }
        caloriesAndServings.writeToParcel(dest, flags)
        // The 0/1 marker tells the reader whether a product record follows; without it a null
        // could not be told apart from the next field.
        if (initialProductInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            initialProductInformation.writeToParcel(dest, flags)
        }
        dest.writeInt(if (requiresConsent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorDealVariation> =
            DealVariationCreator()
    }

    class DealVariationCreator : Parcelable.Creator<DisplayItemSelectorDealVariation> {
        /**
         * Each read must match the write at the same position; reading one field out of order
         * shifts every later value. The !! throws if a non-null string field comes back null.
         */
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorDealVariation {
            return DisplayItemSelectorDealVariation(
                id = parcel.readString()!!,
                dealGroupId = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                additionPrice = parcel.readDouble(),
                minChoices = parcel.readInt(),
                maxChoices = parcel.readInt(),
                quantity = parcel.readInt(),
                isDisplayable = parcel.readInt() != 0,
                isOffline = parcel.readInt() != 0,
                modifierGroups = parcel.readInt().let { count ->
                    ArrayList<DisplayItemSelectorModifierGroup>(count).apply {
                        // Each group's creator also reads that group's modifiers, so the whole
                        // nested tree is consumed here before calories are read.
                        repeat(count) { add(DisplayItemSelectorModifierGroup.CREATOR.createFromParcel(parcel)) }
                    }
                },
                caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                initialProductInformation = if (parcel.readInt() == 0) null else InitialProductInformation.CREATOR.createFromParcel(
                    parcel
                ),
                requiresConsent = parcel.readInt() != 0
            )
        }

        /**
         * Supplies typed empty arrays for Parcel code that reads lists of this type.
         */
        override fun newArray(size: Int): Array<DisplayItemSelectorDealVariation?> =
            arrayOfNulls(size)
    }
}
