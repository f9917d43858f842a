package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The order the checkout placed; its id is known once the payment is authorised.
 */
@Parcelize
data class OrderInfo(val orderId: String? = null) : Parcelable
