/*
 * Parcelable delivery-fee and minimum-order texts, each with a label, plus an isFree flag.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.linkify.UiText

@Parcelize
data class DisplayDeliveryInfoText(
    val deliveryFee: UiText,
    val deliveryFeeLabel: UiText,
    val minimumOrder: UiText,
    val minimumOrderLabel: UiText,
    val isFree: Boolean,
) : Parcelable
