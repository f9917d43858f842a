/*
 * Carries the display data for a purchase option: texts, price, minimum order value, duration,
 * selection and availability flags, benefit texts and an optional list of reasons it cannot be
 * used. It parcels these field by field. CanNotUseReason is a sealed parcelable hierarchy whose
 * two subclasses each carry only a display text. writeToParcel and createFromParcel depend on
 * identical field order, so adding or moving a field means changing both at the same position.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class OneTimePurchaseModelOption(
    val name: String,
    val description: String,
    val voucherCode: String,
    val membershipId: String,
    val price: Double,
    val moreDetailsInfo: String,
    val minOrderValue: Double,
    val duration: Int,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val brandPlus: TextResource,
    val subscription: Boolean,
    val membershipBenefitTexts: List<String>,
    val canNotUseReasons: List<CanNotUseReason>?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each subclass parcels only its display text. Because the reasons are written with
     * writeParcelable, the class name stored in the parcel picks which subclass's CREATOR rebuilds
     * each one.
     */
    sealed class CanNotUseReason(open val displayText: String) : Parcelable {

        data class MinOrderNotReached(override val displayText: String) : CanNotUseReason(displayText) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(displayText)
            }

            companion object CREATOR : Parcelable.Creator<MinOrderNotReached> {

                override fun createFromParcel(parcel: Parcel) = MinOrderNotReached(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<MinOrderNotReached?>(size)
            }
        }

        data class NotSupportedPartner(override val displayText: String) : CanNotUseReason(displayText) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(displayText)
            }

            companion object CREATOR : Parcelable.Creator<NotSupportedPartner> {

                override fun createFromParcel(parcel: Parcel) = NotSupportedPartner(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<NotSupportedPartner?>(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(voucherCode)
        dest.writeString(membershipId)
        dest.writeDouble(price)
        dest.writeString(moreDetailsInfo)
        dest.writeDouble(minOrderValue)
        dest.writeInt(duration)
        // Booleans go out as 1 or 0 and are read back with != 0, so true writes 1 and any nonzero
        // value reads as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeParcelable(brandPlus, flags)
        dest.writeInt(if (subscription) 1 else 0)
        // writeStringList pairs with createStringArrayList; the list is never null here, so the
        // read side asserts non-null.
        dest.writeStringList(membershipBenefitTexts)
        // A leading 0/1 flag keeps a null list apart from an empty one. Null writes just 0, an
        // empty list writes 1 then 0, and two reasons write 1, 2, then each parcelable.
        if (canNotUseReasons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(canNotUseReasons.size)
            canNotUseReasons.forEach {
                // Each reason carries its class header, so the reader can tell MinOrderNotReached
                // from NotSupportedPartner without knowing the type in advance.
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OneTimePurchaseModelOption> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = OneTimePurchaseModelOption(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(OneTimePurchaseModelOption::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) {
                null
            } else {
                MutableList(parcel.readInt()) {
                    // readParcelable returns the concrete subclass named in the parcel; the cast
                    // only widens it to the sealed base for the list.
                    parcel.readParcelable(OneTimePurchaseModelOption::class.java.classLoader) as CanNotUseReason
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<OneTimePurchaseModelOption?>(size)
    }
}
