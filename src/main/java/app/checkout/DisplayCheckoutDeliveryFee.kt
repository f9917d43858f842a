package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The delivery fee shown with the checkout's delivery options.
 */
@Parcelize
data class DisplayCheckoutDeliveryFee(
    val amount: Double,
    val currency: String?,
    val isDiscounted: Boolean,
) : Parcelable
