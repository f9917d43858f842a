/*
 * Parcelable bundle of optional delivery fees, the fulfilment method and their display texts.
 */
package app.basket.display

import android.os.Parcelable
import app.domain.FulfilmentMethod
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayDeliveryInfo(
    val deliveryFees: DisplayDeliveryFees?,
    val serviceType: FulfilmentMethod,
    val deliveryInfoTexts: DisplayDeliveryInfoText,
) : Parcelable
