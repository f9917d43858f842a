/*
 * Carries one membership offer across Android Parcels by hand. writeToParcel writes the nine
 * fields in a fixed order and CREATOR reads them back in that same order, so adding or moving a
 * field means changing both sides together.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class MembershipOption(
    val membershipId: String,
    val voucherCode: String,
    val name: String,
    val description: String,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val price: Double,
    val duration: Int,
    val isSubscription: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(membershipId)
        dest.writeString(voucherCode)
        dest.writeString(name)
        dest.writeString(description)
        // Booleans travel as ints, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeDouble(price)
        dest.writeInt(duration)
        dest.writeInt(if (isSubscription) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MembershipOption> {
        override fun createFromParcel(parcel: Parcel): MembershipOption {
            // Each !! throws NullPointerException if the parcel holds a null string at that
            // position.
            return MembershipOption(
                membershipId = parcel.readString()!!,
                voucherCode = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                isEnabled = parcel.readInt() != 0,
                isSelected = parcel.readInt() != 0,
                price = parcel.readDouble(),
                duration = parcel.readInt(),
                isSubscription = parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<MembershipOption?> {
            return arrayOfNulls(size)
        }
    }
}
