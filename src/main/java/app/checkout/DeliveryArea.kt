package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The delivery area of the checkout's address: its postcode and what it allows.
 */
@Parcelize
data class DeliveryArea(
    val postcode: String? = null,
    val flags: Set<Flag> = emptySet(),
) : Parcelable {
    enum class Flag { Restricted, OfflinePayment }
}
