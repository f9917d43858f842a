/*
 * Holds the display state of a checkout tipping section (three lists of tip chips, the entered
 * amount, min and max bounds, texts and flags) and makes it Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, with each list written as a count followed by its chips.
 * DisplayTippingCreator reads them back in that same order. Any field that is added, removed or
 * moved must change on both sides together, or every later read picks up the wrong values.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.utilities.text.TextResource

/**
 * Every property has a default, so DisplayTipping() gives a non-tipping state with zero amounts,
 * empty lists and empty texts.
 */
data class DisplayTipping(
    val currencySymbolDrawableId: Int = 0,
    val hasTipping: Boolean = false,
    val tipDisplayChips: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestions: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestionsInitial: List<DisplayTippingChip> = emptyList(),
    val tippingAmount: Double = 0.00,
    val tippingErrorText: TextResource = TextResource.fromString(""),
    val tipMinAmount: Double = 0.00,
    val tipMaxAmount: Double = 0.00,
    val tipRangeInfoText: TextResource = TextResource.fromString(""),
    val tipApplied: Boolean = false,
    val isCustomTipAmount: Boolean = false,
    val tipInfoText: TextResource = TextResource.fromString(""),
    val isLoading: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currencySymbolDrawableId)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (hasTipping) 1 else 0)
        // Each list is written as its size followed by its chips, which tells the reader how many
        // chip records to consume. An empty list writes only a 0.
        parcel.writeInt(tipDisplayChips.size)
        tipDisplayChips.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(tipDisplayChipsSuggestions.size)
        tipDisplayChipsSuggestions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(tipDisplayChipsSuggestionsInitial.size)
        tipDisplayChipsSuggestionsInitial.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeDouble(tippingAmount)
        // writeParcelable also records the class name, which lets readParcelable find the
        // TextResource creator.
        parcel.writeParcelable(tippingErrorText, flags)
        parcel.writeDouble(tipMinAmount)
        parcel.writeDouble(tipMaxAmount)
        parcel.writeParcelable(tipRangeInfoText, flags)
        parcel.writeInt(if (tipApplied) 1 else 0)
        parcel.writeInt(if (isCustomTipAmount) 1 else 0)
        parcel.writeParcelable(tipInfoText, flags)
        parcel.writeInt(if (isLoading) 1 else 0)
    }

    class DisplayTippingCreator : Parcelable.Creator<DisplayTipping> {
        /**
         * The three lists come before tippingAmount in the stream, so they are read into locals
         * first.
         */
        override fun createFromParcel(parcel: Parcel): DisplayTipping {
            val currencySymbolDrawableId = parcel.readInt()
            val hasTipping = parcel.readInt() != 0
            val tipDisplayChipsSize = parcel.readInt()
            // The count read just before this sets both the initial capacity and the number of
            // chips read. A negative count makes the ArrayList constructor throw.
            val tipDisplayChips = ArrayList<DisplayTippingChip>(tipDisplayChipsSize).apply {
                repeat(tipDisplayChipsSize) { add(DisplayTippingChip.CREATOR.createFromParcel(parcel)) }
            }
            val tipDisplayChipsSuggestionsSize = parcel.readInt()
            val tipDisplayChipsSuggestions = ArrayList<DisplayTippingChip>(tipDisplayChipsSuggestionsSize).apply {
                repeat(tipDisplayChipsSuggestionsSize) {
                    add(DisplayTippingChip.CREATOR.createFromParcel(parcel))
                }
            }
            val tipDisplayChipsSuggestionsInitialSize = parcel.readInt()
            val tipDisplayChipsSuggestionsInitial = ArrayList<DisplayTippingChip>(tipDisplayChipsSuggestionsInitialSize).apply {
                repeat(tipDisplayChipsSuggestionsInitialSize) {
                    add(DisplayTippingChip.CREATOR.createFromParcel(parcel))
                }
            }
            // Kotlin evaluates named arguments in the order they appear at the call site. The
            // remaining reads therefore run top to bottom and match the write order from
            // tippingAmount onward.
            return DisplayTipping(
                currencySymbolDrawableId = currencySymbolDrawableId,
                hasTipping = hasTipping,
                tipDisplayChips = tipDisplayChips,
                tipDisplayChipsSuggestions = tipDisplayChipsSuggestions,
                tipDisplayChipsSuggestionsInitial = tipDisplayChipsSuggestionsInitial,
                tippingAmount = parcel.readDouble(),
                tippingErrorText = parcel.readParcelable<TextResource>(DisplayTipping::class.java.classLoader)!!,
                tipMinAmount = parcel.readDouble(),
                tipMaxAmount = parcel.readDouble(),
                tipRangeInfoText = parcel.readParcelable<TextResource>(DisplayTipping::class.java.classLoader)!!,
                tipApplied = parcel.readInt() != 0,
                isCustomTipAmount = parcel.readInt() != 0,
                tipInfoText = parcel.readParcelable<TextResource>(DisplayTipping::class.java.classLoader)!!,
                isLoading = parcel.readInt() != 0,
            )
        }

        /**
         * The framework calls this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<DisplayTipping?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayTipping> = DisplayTippingCreator()
    }
}
