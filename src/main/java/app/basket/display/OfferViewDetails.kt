/*
 * Parcelable offer id plus a flag. writeToParcel writes the string and then an int, and the
 * creator must read them back in that same order.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class OfferViewDetails(
    val offerId: String,
    val isOfferView: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(offerId)
            // The Boolean travels as 1 or 0, and reading counts any nonzero int as true.
            writeInt(if (isOfferView) 1 else 0)
        }
    }

    class OfferViewDetailsCreator : Parcelable.Creator<OfferViewDetails> {
        override fun createFromParcel(parcel: Parcel): OfferViewDetails =
            with(parcel) {
                OfferViewDetails(
                    offerId = readString()!!,
                    isOfferView = readInt() != 0
                )
            }

        override fun newArray(size: Int) = arrayOfNulls<OfferViewDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferViewDetails> = OfferViewDetailsCreator()
    }
}
