/*
 * A PayPal line item with a label, an integer amount and a double sdkAmount, written to a Parcel
 * as string, int, double and read back in that same order.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

/**
 * The fields of paypal line item payload.
 */

data class PaypalLineItem(

    val label: String,

    val amount: Int,

    val sdkAmount: Double
) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(amount)
        dest.writeDouble(sdkAmount)
    }
    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<PaypalLineItem> = PaypalLineItemCreator()
    }
    class PaypalLineItemCreator
    : Parcelable.Creator<PaypalLineItem> {
        // The !! makes a null label in the parcel fail with NullPointerException instead of
        // yielding a non-null field holding null.
        override fun createFromParcel(parcel: Parcel): PaypalLineItem =
            PaypalLineItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble()
            )
        override fun newArray(size: Int): Array<PaypalLineItem?> =
            arrayOfNulls(size)
    }
    /* Parcelable members - end */

}
