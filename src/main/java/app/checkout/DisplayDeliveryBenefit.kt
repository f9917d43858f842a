package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A delivery benefit offered at checkout for the delivery option with the same id.
 */
@Parcelize
data class DisplayDeliveryBenefit(
    val id: String,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = false,
    val isDismissed: Boolean = false,
) : Parcelable
