/*
 * Defines four parcelable checkout inputs: two data classes each wrapping a code string, and two
 * field-free singletons that need no parcel data.
 */
package app.checkout.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CheckoutInput : Parcelable {
    @Parcelize
    data class UserClicked(
        val code: String,
    ) : CheckoutInput

    @Parcelize
    data class DeliveryOption(
        val code: String,
    ) : CheckoutInput

    @Parcelize
    data object AutoApply : CheckoutInput

    @Parcelize
    data object UserTyped : CheckoutInput
}
