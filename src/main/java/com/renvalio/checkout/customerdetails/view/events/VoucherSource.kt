package com.renvalio.checkout.customerdetails.view.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a source can be put in a Bundle or passed between screens.
 */
sealed interface VoucherSource : Parcelable {
    @Parcelize
    data object AutoApply : VoucherSource

    @Parcelize
    data class UserClicked(val code: String) : VoucherSource

    @Parcelize
    data object UserTyped : VoucherSource

    @Parcelize
    data class DeliveryOption(val code: String) : VoucherSource
}
