/*
 * Holds a street and city that Android can pass through a Parcel, with value equality over both
 * fields.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

class Address(
    val street: String,
    val city: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Address) {
            return false
        }

        if (street != other.street) {
            return false
        }

        if (city != other.city) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Equal addresses always hash alike; swapping street and city usually changes the result.
        return street.hashCode() * 31 + city.hashCode()
    }

    override fun toString(): String {
        return "Address(street=$street, city=$city)"
    }

    /**
     * Writes street then city, and createFromParcel reads them back in that same order, so the two
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(city)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = AddressCreator()
    }

    class AddressCreator : Parcelable.Creator<Address> {
        /**
         * Throws a null-pointer exception if either string read back is null.
         */
        override fun createFromParcel(parcel: Parcel) = Address(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
