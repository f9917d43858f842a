package app.checkout

import android.os.Parcelable
import app.linkify.UiText
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so the no-argument constructor gives a usable blank state; only
 * previousLanraLiaState defaults to true.
 */
@Parcelize
data class DisplayLanraLiaPaymentOption(
    val hasLanraLia: Boolean = false,
    val hasNoServiceFee: Boolean = false,
    val hasLanraLiaInfoMessage: Boolean = false,
    val lanraLiaApplied: Boolean = false,
    val lanraLiaBalance: Double = 0.0,
    val lanraLiaBalanceFormatted: String = "",
    val referenceCodeLanraLia: String = "",
    val lanraLiaIconUrl: String = "",
    val lanraLiaTitleText: UiText = UiText.fromString(""),
    val previousLanraLiaState: Boolean = true,
    val lanraLiaStatusAvailable: Boolean = false,
    val isDisabled: Boolean = false
): Parcelable
