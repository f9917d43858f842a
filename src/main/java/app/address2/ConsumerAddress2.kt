/*
 * Holds one address and makes it Parcelable by hand, so it can travel through a Parcel.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and encoding,
 * and CREATOR is the entry Android uses to call that constructor when unparcelling. Equality and
 * hashing use a narrower set of fields than toString, so addresses that print differently can
 * still compare equal.
 */
package app.address2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ConsumerAddress2(
    val addressId: Long?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val area: String?,
    val zipCode: String?,
    val entrance: String?,
    val floor: String?,
    val door: String?,
    val companyName: String?,
    val block: String?,
    val flatNumber: String?,
    val intercom: String?,
    val apartmentName: String?,
    val accessCode: String?,
    val taxNumber: String?,
    val isDefault: Boolean?,
) : Parcelable {

    /**
     * Reads in the exact order that writeToParcel writes. Each nullable addressId and isDefault is
     * preceded by a presence int, where 0 means null. The !! on addressName holds because
     * writeToParcel always writes that non-null property.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag comes first: a null addressId writes only 0, while an id of 42 writes
        // 1 and then 42L, and the reader skips readLong when it sees 0.
        if (addressId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(addressId)
        }
        parcel.writeString(addressName)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(line3)
        parcel.writeString(line4)
        parcel.writeString(city)
        parcel.writeString(area)
        parcel.writeString(zipCode)
        parcel.writeString(entrance)
        parcel.writeString(floor)
        parcel.writeString(door)
        parcel.writeString(companyName)
        parcel.writeString(block)
        parcel.writeString(flatNumber)
        parcel.writeString(intercom)
        parcel.writeString(apartmentName)
        parcel.writeString(accessCode)
        parcel.writeString(taxNumber)
        // When present, isDefault takes two ints: true writes 1 and then 1, and the reader turns
        // the second int back into true through != 0. A null writes a single 0.
        if (isDefault == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Equality and hashing only consider the id and the postal fields.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConsumerAddress2
        // addressName, area, the building and access fields, and isDefault are not compared, so
        // two addresses that differ only in those fields are equal, and a Set keeps just one of
        // them.
        return addressId == other.addressId
                && line1 == other.line1
                && line2 == other.line2
                && line3 == other.line3
                && line4 == other.line4
                && city == other.city
                && zipCode == other.zipCode
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects get equal hashes. A null
     * field counts as 0, so an address with all seven fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (line1?.hashCode() ?: 0)
        result = 31 * result + (line2?.hashCode() ?: 0)
        result = 31 * result + (line3?.hashCode() ?: 0)
        result = 31 * result + (line4?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Unlike equals and hashCode, this prints every field, isDefault included.
     */
    override fun toString(): String =
        "ConsumerAddress(addressId=$addressId, addressName=$addressName, line1=$line1, line2=$line2, line3=$line3" +
            ", line4=$line4, city=$city, area=$area, zipCode=$zipCode, entrance=$entrance, floor=$floor" +
            ", door=$door, companyName=$companyName, block=$block, flatNumber=$flatNumber, intercom=$intercom" +
            ", apartmentName=$apartmentName, accessCode=$accessCode, taxNumber=$taxNumber, isDefault=$isDefault)"

    /**
     * Android finds this companion by the name CREATOR to rebuild instances, and newArray returns
     * nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ConsumerAddress2> {
        override fun createFromParcel(parcel: Parcel): ConsumerAddress2 = ConsumerAddress2(parcel)
        override fun newArray(size: Int): Array<ConsumerAddress2?> = arrayOfNulls(size)
    }

}
