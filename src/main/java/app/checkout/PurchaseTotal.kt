/*
 * Carries one named total, its display text and its numeric amount, and writes and reads them
 * through a Parcel in the same order.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class PurchaseTotal (
    val name: String,
    val formattedAmount: String,
    val amount: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(formattedAmount)
        parcel.writeDouble(amount)
    }

    companion object CREATOR : Parcelable.Creator<PurchaseTotal> {
        override fun createFromParcel(parcel: Parcel): PurchaseTotal {
            // Each readString()!! throws if that string comes back null.
            return PurchaseTotal(
                parcel.readString()!!,
                parcel.readString()!!, parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PurchaseTotal?> {
            return arrayOfNulls(size)
        }
    }
}
