/*
 * Carries an additional product's id, price, availability, consent and an optional list of
 * AdditionalProduct error reasons, and writes them to a Parcel. The creator reads the fields back
 * in the same fixed order. The nullable list is encoded as a presence flag, then its size, then
 * each constant's name.
 */
package api.error

import android.os.Parcel
import android.os.Parcelable
import checkout.AdditionalProduct

data class DomainAdditionalProducts(
    val id: String,
    val price: Double,
    val available: Boolean,
    val consented: Boolean,
    val errorReason: List<AdditionalProduct>?
) : Parcelable {

    object AdditionalProductsCreator : Parcelable.Creator<DomainAdditionalProducts> {
        override fun createFromParcel(parcel: Parcel): DomainAdditionalProducts {
            val id = parcel.readString()!!
            val price = parcel.readDouble()
            val available = parcel.readInt() != 0
            val consented = parcel.readInt() != 0

            // Null writes only 0, while an empty list writes 1 then 0 and reads back as an empty
            // list, so null and empty stay distinct.
            val errorReason = if (parcel.readInt() == 0) null else {
              // List(n) runs the initializer n times in index order, reading the names in the
              // order they were written.
              List(parcel.readInt()) {
                  // Each entry is rebuilt from its enum name, so a name that AdditionalProduct
                  // lacks makes valueOf throw.
                  AdditionalProduct.valueOf(parcel.readString()!!)
              }
            }
            return DomainAdditionalProducts(id, price, available, consented, errorReason)
        }

        override fun newArray(size: Int): Array<DomainAdditionalProducts?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * These writes must match the reads in createFromParcel step for step, or every later field is
     * read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(price)
        dest.writeInt(if (available) 1 else 0)
        dest.writeInt(if (consented) 1 else 0)
        if (errorReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorReason.size)
            errorReason.forEach {
                dest.writeString(it.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomainAdditionalProducts> = AdditionalProductsCreator
    }
}
