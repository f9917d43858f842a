/*
 * Describes one tip chip for checkout so that it can be saved into an Android Parcel and restored.
 * writeToParcel and CREATOR.createFromParcel must handle the same six fields in the same order:
 * two UiText labels, the tip as a double, then three flags, each stored as an int of 1 or 0.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

import app.linkify.UiText

data class DisplayTippingChip(
    val tipAmountFormatted: UiText = UiText.fromString(""),
    val customTipChipLabel: UiText = UiText.fromString(""),
    val tipAmount: Double = 0.0,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val closeAction: (() -> Unit)? = {},
    val isCustomChip: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    // closeAction is not parcelled; a restored chip gets the default action
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tipAmountFormatted, flags)
        parcel.writeParcelable(customTipChipLabel, flags)
        parcel.writeDouble(tipAmount)
        // Flags are written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isCustomChip) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DisplayTippingChip> {
        override fun createFromParcel(parcel: Parcel): DisplayTippingChip {
            // Both labels are read back with this class's loader and then !!, so a null label in
            // the parcel throws here.
            return DisplayTippingChip(
                tipAmountFormatted = parcel.readParcelable(DisplayTippingChip::class.java.classLoader)!!,
                customTipChipLabel = parcel.readParcelable(DisplayTippingChip::class.java.classLoader)!!,
                tipAmount = parcel.readDouble(),
                isSelected = parcel.readInt() != 0,
                isEnabled = parcel.readInt() != 0,
                isCustomChip = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DisplayTippingChip?> {
            return arrayOfNulls(size)
        }
    }
}
