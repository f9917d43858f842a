/*
 * Holds one item with its type, name, numeric amount, display price and optional tags, and parcels
 * each field in constructor order.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class TeltaDorItem(
    val type: String,
    val name: String,
    val amount: Double,
    val formattedPrice: String,
    val tags: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeDouble(amount)
        parcel.writeString(formattedPrice)
        // A null tags list comes back as null from createStringArrayList, while an empty list
        // comes back empty.
        parcel.writeStringList(tags)
    }

    companion object CREATOR : Parcelable.Creator<TeltaDorItem> {
        override fun createFromParcel(parcel: Parcel): TeltaDorItem {
            // Reads fields in the order writeToParcel wrote them, and any of the three strings
            // being null throws.
            return TeltaDorItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<TeltaDorItem?> {
            return arrayOfNulls(size)
        }
    }
}
