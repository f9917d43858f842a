package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the checkout's order placement stands; a failed one says whether the user may try again.
 */
sealed interface OrderState : Parcelable {
    @Parcelize
    data object Idle : OrderState

    @Parcelize
    data class Failed(val isRetryable: Boolean) : OrderState
}
