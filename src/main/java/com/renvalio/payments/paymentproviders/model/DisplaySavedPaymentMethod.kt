/*
 * Holds one saved payment method for display and carries it across Android Parcels by hand.
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Booleans travel as ints and the source enum travels as its name. A field
 * added, removed or reordered on one side and not the other shifts every later read.
 */
package com.renvalio.payments.paymentproviders.model

import android.os.Parcel
import android.os.Parcelable
import app.payment3.PaymentMethodItem

data class DisplaySavedPaymentMethod(
    override val displayName: String,
    override val paymentType: String,
    override val paymentOptionIconUrl: String,
    override val isTippingForPaymentAllowed: Boolean = false,
    override val hasNoServiceFeeForPayment: Boolean = false,
    override val payPalPaymentBehaviour: String = "",
    override val transactionFees: Double = 0.0,
    val recurringPaymentFirstTimeUser: Boolean = false,
    override val subTitle: String,
    override val choiceId: String,
    override val isOnlinePayment: Boolean,
    override val source: PaymentMethodItem.PaymentSource
) : PaymentMethod {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplaySavedPaymentMethod> = Creator()
    }

    /**
     * The match ignores case, so "amazonpay" or "AMAZONPAY" also counts as Amazon Pay.
     */
    val isAmazonPay: Boolean
        get() = this.paymentType.equals("AmazonPay", true)

    class Creator : Parcelable.Creator<DisplaySavedPaymentMethod> {
        // Every field is read from the parcel, so constructor defaults never apply here. The `!!`
        // reads rely on writeToParcel having written non-null strings, which the non-null property
        // types guarantee.
        override fun createFromParcel(parcel: Parcel): DisplaySavedPaymentMethod =
            DisplaySavedPaymentMethod(
                displayName = parcel.readString()!!,
                paymentType = parcel.readString()!!,
                paymentOptionIconUrl = parcel.readString()!!,
                isTippingForPaymentAllowed = parcel.readInt() != 0,
                hasNoServiceFeeForPayment = parcel.readInt() != 0,
                payPalPaymentBehaviour = parcel.readString()!!,
                transactionFees = parcel.readDouble(),
                recurringPaymentFirstTimeUser = parcel.readInt() != 0,
                subTitle = parcel.readString()!!,
                choiceId = parcel.readString()!!,
                isOnlinePayment = parcel.readInt() != 0,
                source = PaymentMethodItem.PaymentSource.valueOf(parcel.readString()!!),
            )

        // Gives an array of the requested size filled with nulls, as Parcelable.Creator requires.
        override fun newArray(size: Int): Array<DisplaySavedPaymentMethod?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes must match the reads in Creator.createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(displayName)
            writeString(paymentType)
            writeString(paymentOptionIconUrl)
            // A true flag is written as 1 and a false flag as 0, and the reader turns any non-zero
            // value back into true.
            writeInt(if (isTippingForPaymentAllowed) 1 else 0)
            writeInt(if (hasNoServiceFeeForPayment) 1 else 0)
            writeString(payPalPaymentBehaviour)
            writeDouble(transactionFees)
            writeInt(if (recurringPaymentFirstTimeUser) 1 else 0)
            writeString(subTitle)
            writeString(choiceId)
            writeInt(if (isOnlinePayment) 1 else 0)
            // The enum goes out by name and is restored with valueOf, so renaming a PaymentSource
            // constant makes older parcels fail to read with IllegalArgumentException.
            writeString(source.name)
        }
    }
}
