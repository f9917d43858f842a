/*
 * Holds one selectable variation of an item: its price, flags, nested modifier and deal groups,
 * nutrition data and offer details. It moves across a Parcel as a fixed sequence of fields that
 * the nested creator reads back in exactly the written order, so adding or reordering a field
 * means changing both sides together. Each list is preceded by its count, and each nullable value
 * by a 0 or 1 marker. Nested types write themselves inline and are rebuilt through their own
 * CREATOR fields.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.basket.display.DisplayItemSelectorDealGroup
import app.menu.InitialProductInformation
@SuppressLint("ParcelCreator")
data class DisplayItemSelectorVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val isSelected: Boolean,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val dealGroups: List<DisplayItemSelectorDealGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val itemId: String? = null,
    val offerMessage: DisplayItemSelectorVariationOfferMessage = DisplayItemSelectorVariationOfferMessage.None,
    val priceBeforeDiscount: Double? = null,
    val requiresConsent: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(basePrice)
        // Booleans are written as 1 or 0 by the private toInt helper.
        dest.writeInt(isSelected.toInt())
        dest.writeInt(isDisplayable.toInt())
        dest.writeInt(isOffline.toInt())

        // The count comes before the items so the creator loops exactly that many times. For
        // example, two groups write 2, then each group's fields in list order.
        dest.writeInt(modifierGroups.size)
        modifierGroups.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(dealGroups.size)
        dealGroups.forEach { it.writeToParcel(dest, flags) }

        caloriesAndServings.writeToParcel(dest, flags)

        // The marker tells the reader whether an InitialProductInformation follows; without it, a
        // null could not be told apart from the next field's bytes.
        if (initialProductInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            initialProductInformation.writeToParcel(dest, flags)
        }

        dest.writeString(itemId)

        // writeParcelable records the class name before the data, so readParcelable can rebuild
        // the same offer message class.
        dest.writeParcelable(offerMessage, flags)

        if (priceBeforeDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceBeforeDiscount)
        }

        dest.writeInt(requiresConsent.toInt())
    }

    class DisplayItemSelectorVariationCreator : Parcelable.Creator<DisplayItemSelectorVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorVariation {
            // id and name must be non-null, so a null read here throws.
            val variationId = parcel.readString()!!
            val variationName = parcel.readString()!!
            val basePrice = parcel.readDouble()
            val isSelected = parcel.readInt() != 0
            val isDisplayable = parcel.readInt() != 0
            val isOffline = parcel.readInt() != 0

            val modifierGroupsSize = parcel.readInt()
            // The list is presized to the count just read. Each CREATOR call consumes one group's
            // bytes from the shared parcel position.
            val modifierGroups = ArrayList<DisplayItemSelectorModifierGroup>(modifierGroupsSize)
                .apply { repeat(modifierGroupsSize) { add(DisplayItemSelectorModifierGroup.CREATOR.createFromParcel(parcel)) } }

            val dealGroupsSize = parcel.readInt()
            val dealGroups = ArrayList<DisplayItemSelectorDealGroup>(dealGroupsSize)
                .apply { repeat(dealGroupsSize) { add(DisplayItemSelectorDealGroup.CREATOR.createFromParcel(parcel)) } }

            val caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel)

            val initialProductInformation = if (parcel.readInt() == 0) {
                null
            } else {
                InitialProductInformation.CREATOR.createFromParcel(parcel)
            }

            val itemid = parcel.readString()

            // This class's loader is passed so the stored class name can be resolved; the result
            // is asserted non-null when the object is built.
            val offerMessage = parcel.readParcelable<DisplayItemSelectorVariationOfferMessage>(DisplayItemSelectorVariation::class.java.classLoader)

            // This mirrors the write: marker 0 gives null, otherwise the next double is read. For
            // example, 1 then 12.5 gives 12.5.
            val priceBeforeDiscount = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            // This is read last, matching its place as the final write.
            val requiresConsent = parcel.readInt() != 0

            return DisplayItemSelectorVariation(
                id = variationId,
                name = variationName,
                basePrice = basePrice,
                isSelected = isSelected,
                isDisplayable = isDisplayable,
                isOffline = isOffline,
                modifierGroups = modifierGroups,
                dealGroups = dealGroups,
                caloriesAndServings = caloriesAndServings,
                initialProductInformation = initialProductInformation,
                itemId = itemid,
                offerMessage = offerMessage!!,
                priceBeforeDiscount = priceBeforeDiscount,
                requiresConsent = requiresConsent
            )
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorVariation?> {
            return arrayOfNulls(size)
        }

    }

    private fun Boolean.toInt() = if (this) 1 else 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemSelectorVariation> = DisplayItemSelectorVariationCreator()
    }
}
