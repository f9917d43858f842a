/*
 * Lets a delivery-membership extension option travel between Android components as a Parcelable.
 * writeToParcel flattens its fields in declaration order, and CREATOR rebuilds the object through
 * the Parcel constructor, which must read them back in the same order and with the same types.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText
import java.time.ZonedDateTime

data class DeliveryBenefitExtension(
    val name: String,
    val membershipId: String,
    val duration: Int,
    val currentBenefitExpiration: ZonedDateTime,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val price: Double,
    val membershipMoreDetailsInfo: String,
    val brandPlus: UiText,
    val daysToExpiration: Int,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. If a string or nested parcelable
     * comes back null, the !! throws instead of building an object with a null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as ZonedDateTime,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readParcelable(DeliveryBenefitExtension::class.java.classLoader)!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(membershipId)
        parcel.writeInt(duration)
        parcel.writeSerializable(currentBenefitExpiration)
        // Booleans are stored as 1 or 0, so a true isSelected is written as 1 and read back
        // through != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeDouble(price)
        parcel.writeString(membershipMoreDetailsInfo)
        parcel.writeParcelable(brandPlus, flags)
        parcel.writeInt(daysToExpiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryBenefitExtension> {
        override fun createFromParcel(parcel: Parcel): DeliveryBenefitExtension {
            return DeliveryBenefitExtension(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryBenefitExtension?> {
            return arrayOfNulls(size)
        }
    }
}
