/*
 * Holds the tipping section's display values as one immutable, parcelable snapshot, where every
 * field has a default, so DisplayTipping() gives tipping off, empty chip lists, zero amounts and
 * blank texts.
 */
package app.checkout

import android.os.Parcelable
import app.linkify.UiText
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayTipping(
    val currencySymbolDrawableId: Int = 0,
    val hasTipping: Boolean = false,
    val tipDisplayChips: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestions: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestionsInitial: List<DisplayTippingChip> = emptyList(),
    val tippingAmount: Double = 0.0,
    val tippingErrorText: UiText = UiText.fromString(""),
    val tipMinAmount: Double = 0.0,
    val tipMaxAmount: Double = 0.0,
    val tipRangeInfoText: UiText = UiText.fromString(""),
    val tipApplied: Boolean = false,
    val isCustomTipAmount: Boolean = false,
    val tipInfoText: UiText = UiText.fromString(""),
    val customTipAmountText: UiText = UiText.fromString(""),
) : Parcelable
