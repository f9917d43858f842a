/*
 * Holds an additional product's price, availability, consent flag and optional error reasons, and
 * writes its own Parcelable form by hand. `writeToParcel` and the creator must use the same fields
 * in the same order: the id, the price, the two booleans as ints, then a presence marker and, when
 * the list is present, a count followed by each enum name.
 */
package com.renvalio.checkout.api.model.domain

import checkout.AdditionalProduct as AdditionalProductErrorReason
import android.os.Parcel
import android.os.Parcelable

data class DomainAdditionalProducts(
    val id: String,
    val price: Double,
    val available: Boolean,
    val consented: Boolean,
    val errorReason: List<AdditionalProductErrorReason>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(price)
        dest.writeInt(if (available) 1 else 0)
        dest.writeInt(if (consented) 1 else 0)
        val reasons = errorReason
        // Zero marks a null list, and the reader turns it back into null rather than an empty
        // list.
        if (reasons == null) {
            dest.writeInt(0)
            return
        }
        // Presence marker, then size, then each reason by enum name
        dest.writeInt(1)
        dest.writeInt(reasons.size)
        for (reason in reasons) {
            dest.writeString(reason.name)
        }
    }

    private class DomainAdditionalProductsCreator : Parcelable.Creator<DomainAdditionalProducts> {
        override fun createFromParcel(parcel: Parcel): DomainAdditionalProducts {
            return DomainAdditionalProducts(
                id = parcel.readString()!!,
                price = parcel.readDouble(),
                available = parcel.readInt() != 0,
                consented = parcel.readInt() != 0,
                errorReason = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<AdditionalProductErrorReason>(size).apply {
                        repeat(size) {
                            // `valueOf` throws IllegalArgumentException for a name with no
                            // matching constant, so the writer and reader need the same enum
                            // constants.
                            this.add(AdditionalProductErrorReason.valueOf(parcel.readString()!!))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DomainAdditionalProducts?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomainAdditionalProducts> =
            DomainAdditionalProductsCreator()
    }
}
