/*
 * Holds one modifier attached to a basket item and writes its five fields to a Parcel in a fixed
 * order that createFromParcel reads back in the same order. DisplayBasketItem calls both methods
 * directly to embed modifiers inside its own parcel, so changing this field order also changes
 * that outer layout.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class DisplayBasketItemModifierItem(private val productId : String, val name : String, private val quantity : Int,
                                     private val price : Double = 0.0, val variation : String = "") : Parcelable
{
    companion object CREATOR : Parcelable.Creator<DisplayBasketItemModifierItem> {
        override fun createFromParcel(parcel: Parcel): DisplayBasketItemModifierItem {
            val productId = parcel.readString()!!
            val name = parcel.readString()!!
            val quantity = parcel.readInt()
            val price = parcel.readDouble()
            // Variation is read with !!, so a null string in this slot throws rather than falling
            // back to the empty default.
            val variation = parcel.readString()!!

            return DisplayBasketItemModifierItem(productId, name, quantity, price, variation)
        }

        override fun newArray(size: Int): Array<DisplayBasketItemModifierItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(name)
        dest.writeInt(quantity)
        dest.writeDouble(price)
        dest.writeString(variation)
    }
}
