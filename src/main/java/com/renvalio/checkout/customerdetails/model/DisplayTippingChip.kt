/*
 * Describes one tip chip: its formatted amount, its custom label, its value and its selection and
 * enabled flags. It parcels itself field by field, so DisplayTipping can write and read its chip
 * lists. The creator reads the same six fields back in the order they were written.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.utilities.text.TextResource

/**
 * isEnabled defaults to true, while both other flags default to false. closeAction defaults to a
 * no-op lambda, not to null.
 */
data class DisplayTippingChip(
    val tipAmountFormatted: TextResource = TextResource.fromString(""),
    val customTipChipLabel: TextResource = TextResource.fromString(""),
    val tipAmount: Double = 0.00,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val closeAction: (() -> Unit)? = {},
    val isCustomChip: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    // closeAction is not parcelled; a restored chip gets the default action
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tipAmountFormatted, flags)
        parcel.writeParcelable(customTipChipLabel, flags)
        parcel.writeDouble(tipAmount)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        // isCustomChip is the last field written, so the creator must read it last to stay aligned
        // with this stream.
        parcel.writeInt(if (isCustomChip) 1 else 0)
    }

    class DisplayTippingChipCreator : Parcelable.Creator<DisplayTippingChip> {
        override fun createFromParcel(parcel: Parcel): DisplayTippingChip {
            // Named arguments are evaluated in the order written here, so these reads follow the
            // write order exactly. closeAction is left out of this call.
            return DisplayTippingChip(
                tipAmountFormatted = parcel.readParcelable<TextResource>(
                    DisplayTippingChip::class.java.classLoader
                )!!,
                customTipChipLabel = parcel.readParcelable<TextResource>(
                    DisplayTippingChip::class.java.classLoader
                )!!,
                tipAmount = parcel.readDouble(),
                isSelected = parcel.readInt() != 0,
                isEnabled = parcel.readInt() != 0,
                isCustomChip = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DisplayTippingChip?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayTippingChip> = DisplayTippingChipCreator()
    }
}
