/*
 * Holds one consumer address as a data class that kotlinx.serialization can encode and that
 * Android can pass through a Parcel using hand-written code. writeToParcel emits the fields in a
 * fixed order, and ParcelCreator.createFromParcel, reached through the CREATOR field, reads them
 * back in that same order, so both sides must change together. Nullable Long and Boolean values
 * travel behind an int presence flag, strings travel as nullable strings, and the enum travels by
 * its name. equals and hashCode are overridden so that addressName, isDefault and isSelected do
 * not affect comparison.
 */
package com.renvalio.consumer.api.repository.model

import android.os.Parcel
import android.os.Parcelable
import app.payment2.AddressSource
import kotlinx.serialization.Serializable

@Serializable
data class ConsumerAddress(
    val addressId: Long?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val zipCode: String?,

    val entrance: String? = null,
    val floor: String? = null,
    val door: String? = null,
    val companyName: String? = null,
    val block: String? = null,
    val flatNumber: String? = null,
    val intercom: String? = null,
    val apartmentName: String? = null,
    val accessCode: String? = null,
    val taxNumber: String? = null,

    val isDefault: Boolean?,

    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE,
    val addressType: AddressSource = AddressSource.STORED_ADDRESS,

    val area: String? = null,

    val addressDisplayLinesPart1: String? = null,

    /** The address book list's selection mark (the list's own state: not parcelled, not compared). */
    val isSelected: Boolean = false,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence flag comes first. A null id writes only 0, while an id of 42 writes 1 and
        // then the long 42, so the reader checks the flag before deciding whether to read a long.
        if (addressId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(addressId)
        }

        // addressName is non-null by type, which is what lets the creator assert its read value
        // with !!.
        dest.writeString(addressName)
        dest.writeString(line1)
        dest.writeString(line2)
        dest.writeString(line3)
        dest.writeString(line4)
        dest.writeString(city)
        dest.writeString(zipCode)

        dest.writeString(entrance)
        dest.writeString(floor)
        dest.writeString(door)
        dest.writeString(companyName)
        dest.writeString(block)
        dest.writeString(flatNumber)
        dest.writeString(intercom)
        dest.writeString(apartmentName)
        dest.writeString(accessCode)
        dest.writeString(taxNumber)

        // Three states fit in at most two ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (isDefault == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isDefault) 1 else 0)
        }

        // The coordinates are written as raw doubles, so the Double.MAX_VALUE default survives the
        // round trip unchanged.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // The enum is written as its constant name. Renaming a constant makes
        // AddressSource.valueOf throw IllegalArgumentException when it reads a name written before
        // the rename.
        dest.writeString(addressType.name)

        dest.writeString(area)
        // isSelected is never written, so a copy rebuilt from the parcel always has its default
        // value, false.
        dest.writeString(addressDisplayLinesPart1)
    }

    // addressName and isDefault take no part in equality; entrance and companyName are left out of the hash
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match rather than an is-check. A null other has a null
        // javaClass, so the method returns false.
        if (javaClass != other?.javaClass) return false

        other as ConsumerAddress

        if (addressId != other.addressId) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        if (line3 != other.line3) return false
        if (line4 != other.line4) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        if (entrance != other.entrance) return false
        if (floor != other.floor) return false
        if (door != other.door) return false
        if (companyName != other.companyName) return false
        if (block != other.block) return false
        if (flatNumber != other.flatNumber) return false
        if (intercom != other.intercom) return false
        if (apartmentName != other.apartmentName) return false
        if (accessCode != other.accessCode) return false
        if (taxNumber != other.taxNumber) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (addressType != other.addressType) return false
        if (area != other.area) return false
        if (addressDisplayLinesPart1 != other.addressDisplayLinesPart1) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from addressId's hash, or 0 when it is null, and folds in each field as
        // 31 * result + hash, with null fields adding 0. It reads only fields that equals also
        // compares, so equal addresses always get equal hashes.
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (line1?.hashCode() ?: 0)
        result = 31 * result + (line2?.hashCode() ?: 0)
        result = 31 * result + (line3?.hashCode() ?: 0)
        result = 31 * result + (line4?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (door?.hashCode() ?: 0)
        result = 31 * result + (block?.hashCode() ?: 0)
        result = 31 * result + (flatNumber?.hashCode() ?: 0)
        result = 31 * result + (intercom?.hashCode() ?: 0)
        result = 31 * result + (apartmentName?.hashCode() ?: 0)
        result = 31 * result + (accessCode?.hashCode() ?: 0)
        result = 31 * result + (taxNumber?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + addressType.hashCode()
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (addressDisplayLinesPart1?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConsumerAddress> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ConsumerAddress> {
        /**
         * Reads in exactly the order writeToParcel writes. A flag int of 0 yields null for
         * addressId and isDefault, and any nonzero flag means the next value is read.
         */
        override fun createFromParcel(parcel: Parcel): ConsumerAddress = ConsumerAddress(
            addressId = if (parcel.readInt() == 0) null else parcel.readLong(),
            addressName = parcel.readString()!!,
            line1 = parcel.readString(),
            line2 = parcel.readString(),
            line3 = parcel.readString(),
            line4 = parcel.readString(),
            city = parcel.readString(),
            zipCode = parcel.readString(),
            entrance = parcel.readString(),
            floor = parcel.readString(),
            door = parcel.readString(),
            companyName = parcel.readString(),
            block = parcel.readString(),
            flatNumber = parcel.readString(),
            intercom = parcel.readString(),
            apartmentName = parcel.readString(),
            accessCode = parcel.readString(),
            taxNumber = parcel.readString(),
            isDefault = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
            addressType = AddressSource.valueOf(parcel.readString()!!),
            area = parcel.readString(),
            addressDisplayLinesPart1 = parcel.readString()
        )

        /**
         * Returns an array of the requested size filled with nulls, for the caller to fill with
         * created instances.
         */
        override fun newArray(size: Int): Array<ConsumerAddress?> {
            return arrayOfNulls(size)
        }
    }
}
