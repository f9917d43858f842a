/*
 * Describes a tip change at checkout and parcels its amount, label and flags. The clearTip
 * callback is not written to the Parcel.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class TipUpdateDetails(
    val tipAmount: Double = 0.0,
    val tipAmountLabel: String,
    val hasCurrencySymbol: Boolean,
    val isCustomTipAmount: Boolean = false,
    val isChipLabelsUpdate: Boolean = false,
    val isSuggestionChipLabelsUpdate: Boolean = false,
    val clearTip: (() -> Unit)? = {}
) : Parcelable {
    // Passes only six values, so clearTip takes its default no-op lambda. A restored instance
    // never holds the original callback or null.
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match the Parcel constructor: amount, label, then the four flags as
        // 1/0 ints.
        parcel.writeDouble(tipAmount)
        parcel.writeString(tipAmountLabel)
        parcel.writeInt(if (hasCurrencySymbol) 1 else 0)
        parcel.writeInt(if (isCustomTipAmount) 1 else 0)
        parcel.writeInt(if (isChipLabelsUpdate) 1 else 0)
        parcel.writeInt(if (isSuggestionChipLabelsUpdate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TipUpdateDetails> {
        override fun createFromParcel(parcel: Parcel): TipUpdateDetails {
            return TipUpdateDetails(parcel)
        }

        override fun newArray(size: Int): Array<TipUpdateDetails?> {
            return arrayOfNulls(size)
        }
    }
}
