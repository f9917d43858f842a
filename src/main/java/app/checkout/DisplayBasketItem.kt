/*
 * Carries one basket line's display data across Android Parcel boundaries. writeToParcel flattens
 * it field by field, and the companion's createFromParcel rebuilds it. Reads must follow the exact
 * write order, since a Parcel holds no field names. Modifier items are nested by writing a count
 * and then each item's own parcel data, which DisplayBasketItemModifierItem produces and reads.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

@Immutable
data class DisplayBasketItem(private val basketId : String, val name : String, val quantity : Int,
                             val price : Double, val variation : String, val modifierItems : List<DisplayBasketItemModifierItem>,
                             val isAgeRestricted : Boolean, val customerNotes : String?) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<DisplayBasketItem> {
        override fun createFromParcel(parcel: Parcel): DisplayBasketItem {
            val basketId = parcel.readString()!!
            val name = parcel.readString()!!
            val quantity = parcel.readInt()
            val price = parcel.readDouble()
            val variation = parcel.readString()!!

            // The count written before the modifiers says how many nested records follow. For
            // example, 2 means two DisplayBasketItemModifierItem reads come next, and 0 leaves the
            // list empty.
            val modifierSize = parcel.readInt()
            val modifierItems = ArrayList<DisplayBasketItemModifierItem>(modifierSize)

            repeat(modifierSize) {
                modifierItems.add(DisplayBasketItemModifierItem.createFromParcel(parcel))
            }

            // Booleans travel as ints, 1 for true and 0 for false, so any nonzero value reads back
            // as true.
            val isAgeRestricted = parcel.readInt() != 0
            val customerNotes = parcel.readString()

            return DisplayBasketItem(basketId, name, quantity, price, variation, modifierItems, isAgeRestricted, customerNotes)
        }

        override fun newArray(size: Int): Array<DisplayBasketItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(basketId)
        dest.writeString(name)
        dest.writeInt(quantity)
        dest.writeDouble(price)
        dest.writeString(variation)

        dest.writeInt(modifierItems.size)
        modifierItems.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(if (isAgeRestricted) 1 else 0)
        dest.writeString(customerNotes)
    }
}
