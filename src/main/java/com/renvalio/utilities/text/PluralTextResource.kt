package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Text data found with a plural resource
 *
 * @param pluralId id of the plural resource (`R.plurals.*`)
 * @param quantity number to which to marry the plural text
 */
data class PluralTextResource(
    val pluralId: Int,

    val quantity: Int
) : TextResource() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // createFromParcel reads pluralId and then quantity, so this order must match.
            writeInt(pluralId)
            writeInt(quantity)
        }
    }

    class PluralTextResourceCreator : Parcelable.Creator<PluralTextResource> {
        override fun createFromParcel(parcel: Parcel): PluralTextResource {
            return with(parcel) {
                // Both fields are plain ints with no header, so swapping these reads would swap
                // the values without any error.
                val pluralId = readInt()
                val quantity = readInt()
                PluralTextResource(pluralId, quantity)
            }
        }

        override fun newArray(size: Int): Array<PluralTextResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused") // Used by Parcelable
        val CREATOR: Parcelable.Creator<PluralTextResource> = PluralTextResourceCreator()
    }
}
