/*
 * Carries one applied payment method's type, amount, fee and optional extra data, and flattens
 * them to and from an Android Parcel so the value can pass between components. The write and read
 * sides must visit the fields in the same order, with a 0/1 marker before the optional extra data.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class AppliedPaymentMethod(

    val type: String,

    val amount: Int,

    val fee: Int,

    val additionalData: AppliedPaymentMethodAdditionalData?
) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(amount)
        dest.writeInt(fee)
        // Marker 0 means no extra data follows; 1 means the nested object's own fields come next
        // in the stream.
        if (additionalData == null) dest.writeInt(0) else {
          dest.writeInt(1)
          additionalData.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AppliedPaymentMethod> = AppliedPaymentMethodCreator()
    }
    class AppliedPaymentMethodCreator
    : Parcelable.Creator<AppliedPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): AppliedPaymentMethod =
            AppliedPaymentMethod(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else AppliedPaymentMethodAdditionalData.CREATOR.createFromParcel(parcel)
            )
        override fun newArray(size: Int): Array<AppliedPaymentMethod?> =
            arrayOfNulls(size)
    }
    /* Parcelable members - end */

}
