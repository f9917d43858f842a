/*
 * Describes one selectable membership offer (ids, texts, enabled and selected flags, price,
 * duration and subscription flag) and parcels it field by field. Both directions use the same
 * fixed order.
 */
package com.renvalio.checkout.customerdetails.model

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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the contract with MembershipOptionCreator: four strings, two flags, price
     * as a double, duration, then the subscription flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(membershipId)
        dest.writeString(voucherCode)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        // price is written as a raw 64-bit double, so the value comes back bit for bit.
        dest.writeDouble(price)
        dest.writeInt(duration)
        dest.writeInt(if (isSubscription) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MembershipOption> = MembershipOptionCreator()
    }

    class MembershipOptionCreator : Parcelable.Creator<MembershipOption> {
        override fun createFromParcel(source: Parcel): MembershipOption {
            // Constructor arguments are evaluated left to right, so each read fills the parameter
            // in the same position as its matching write. All four strings are asserted non-null
            // with !!.
            return MembershipOption(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readDouble(),
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MembershipOption?> {
            return arrayOfNulls(size)
        }
    }
}
