/*
 * Carries one selectable modifier option for an item selector and writes it to an Android Parcel
 * by hand, so it can be passed between components. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, because a Parcel holds no field names. Any field added
 * later must go into both at the same position.
 */
package app.basket.display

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
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean,
    val minPurchaseAge: Int?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(groupId)
        parcel.writeString(dealGroupId)
        parcel.writeString(name)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isOffline) 1 else 0)
        parcel.writeInt(minChoices)
        parcel.writeInt(maxChoices)
        parcel.writeInt(quantity)
        parcel.writeDouble(additionalPrice)
        caloriesAndServings.writeToParcel(parcel, flags)
        // Nullable nested values get a presence int first: 0 alone means null, while 1 is followed
        // by the value's own data.
        when {
            initialProductInformation == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                initialProductInformation.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (requiresConsent) 1 else 0)
        // For example, an age of 18 writes the ints 1 then 18, while null writes just 0.
        when {
            minPurchaseAge == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(minPurchaseAge)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayItemSelectorModifier> {
            // Strings read with !! throw if the parcel held null at that position; dealGroupId is
            // the only string that may come back null.
            override fun createFromParcel(source: Parcel): DisplayItemSelectorModifier = DisplayItemSelectorModifier(
                id = source.readString()!!,
                groupId = source.readString()!!,
                dealGroupId = source.readString(),
                name = source.readString()!!,
                isOffline = source.readInt() != 0,
                minChoices = source.readInt(),
                maxChoices = source.readInt(),
                quantity = source.readInt(),
                additionalPrice = source.readDouble(),
                caloriesAndServings = CaloriesAndServings.CREATOR.createFromParcel(source),
                initialProductInformation = when (source.readInt()) {
                    0 -> null
                    else -> InitialProductInformation.CREATOR.createFromParcel(source)
                },
                requiresConsent = source.readInt() != 0,
                minPurchaseAge = when (source.readInt() == 0) {
                    true -> null
                    else -> source.readInt()
                },
            )
            override fun newArray(size: Int): Array<DisplayItemSelectorModifier?> = arrayOfNulls(size)
        }
    }
}
