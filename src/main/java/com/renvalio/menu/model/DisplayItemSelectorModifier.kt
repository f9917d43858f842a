/*
 * Holds one modifier option inside a group (ids, name, offline flag, choice limits, price,
 * calories and an optional product record) and writes and reads it to and from an Android Parcel
 * by hand. ModifierCreator must read fields in exactly the order writeToParcel writes them. This
 * order differs from the deal variation's order, for example isOffline comes before the choice
 * limits here, so each creator must follow its own class's writer. The nullable product
 * information is preceded by a 0/1 presence marker.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.menu.InitialProductInformation
@SuppressLint("ParcelCreator")
data class DisplayItemSelectorModifier(
    val id: String,
    val groupId: String,
    val dealGroupId: String?,
    val name: String,
    val isOffline: Boolean,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val additionalPrice: Double,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(groupId)
        // dealGroupId may be null; writeString accepts null and the reader takes it without !!, so
        // a missing value round-trips as null.
        dest.writeString(dealGroupId)
        dest.writeString(name)
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeInt(minChoices)
        dest.writeInt(maxChoices)
        dest.writeInt(quantity)
        dest.writeDouble(additionalPrice)
        caloriesAndServings.writeToParcel(dest, flags)
        // A 0 marker means no product record follows; a 1 means its fields come next.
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
        val CREATOR: Parcelable.Creator<DisplayItemSelectorModifier> = ModifierCreator()
    }

    class ModifierCreator : Parcelable.Creator<DisplayItemSelectorModifier> {
        /**
         * Reads fields in the same order as writeToParcel; !! throws on a null where a required
         * string was expected.
         */
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorModifier {
            return DisplayItemSelectorModifier(
                id = parcel.readString()!!,
                groupId = parcel.readString()!!,
                dealGroupId = parcel.readString(),
                name = parcel.readString()!!,
                isOffline = parcel.readInt() != 0,
                minChoices = parcel.readInt(),
                maxChoices = parcel.readInt(),
                quantity = parcel.readInt(),
                additionalPrice = parcel.readDouble(),
                caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                initialProductInformation = if (parcel.readInt() == 0) null else InitialProductInformation.CREATOR.createFromParcel(
                    parcel
                ),
                requiresConsent = parcel.readInt() != 0
            )
        }

        /**
         * Supplies typed empty arrays for Parcel code that reads arrays of modifiers.
         */
        override fun newArray(size: Int): Array<DisplayItemSelectorModifier?> = arrayOfNulls(size)
    }
}
