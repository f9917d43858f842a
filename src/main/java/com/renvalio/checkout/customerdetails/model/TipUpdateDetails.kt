/*
 * Carries a tip update as a Parcelable: the amount and its label, flags for the currency symbol
 * and a custom amount, flags for which chip labels changed, and an optional clearTip callback. The
 * fields are written and read back in one fixed order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class TipUpdateDetails(
    val tipAmount: Double = 0.00,
    val tipAmountLabel: String,
    val hasCurrencySymbol: Boolean,
    val isCustomTipAmount: Boolean = false,
    val isChipLabelsUpdate: Boolean = false,
    val isSuggestionChipLabelsUpdate: Boolean = false,
    val clearTip: (() -> Unit)? = {
        // No-op by default.
    }
) : Parcelable {

    // clearTip is not written to the parcel; it is restored with its default value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(tipAmount)
        dest.writeString(tipAmountLabel)
        // Each Boolean is stored as an Int, 1 for true and 0 for false, because the read side
        // decodes each flag by comparing it with zero.
        dest.writeInt(if (hasCurrencySymbol) 1 else 0)
        dest.writeInt(if (isCustomTipAmount) 1 else 0)
        dest.writeInt(if (isChipLabelsUpdate) 1 else 0)
        dest.writeInt(if (isSuggestionChipLabelsUpdate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TipUpdateDetails> {

        override fun createFromParcel(parcel: Parcel): TipUpdateDetails {
            // The arguments are positional, so these six reads must match both the write order and
            // the constructor's first six parameters.
            return TipUpdateDetails(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TipUpdateDetails?> {
            return arrayOfNulls(size)
        }
    }
}
