/*
 * Carries one named price adjustment (name, type, description and amount) between Android
 * components as a Parcelable. writeToParcel writes the four fields in a fixed order, and the
 * parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class AdjustmentBasket(
        val name: String,
        val type: String,
        val description: String,
        val amount: Double) : Parcelable {

    /**
     * The `!!` assertions hold because writeToParcel only ever writes the non-null String fields.
     * Reordering reads or writes on either side would shift every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeDouble(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdjustmentBasket> = object : Parcelable.Creator<AdjustmentBasket> {
            override fun createFromParcel(parcel: Parcel): AdjustmentBasket {
                return AdjustmentBasket(parcel)
            }

            override fun newArray(size: Int): Array<AdjustmentBasket?> {
                // The Parcelable framework fills this null-filled array with rebuilt instances.
                return arrayOfNulls(size)
            }
        }
    }

}
