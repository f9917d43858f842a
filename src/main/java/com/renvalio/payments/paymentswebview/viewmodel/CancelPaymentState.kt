/*
 * Cancel outcomes: success, plain failure, no event, or an error carrying a string resource id for
 * the message.
 */
package com.renvalio.payments.paymentswebview.viewmodel

import androidx.annotation.StringRes

internal sealed class CancelPaymentState {
    data class CancelPaymentError(
        @StringRes val resId: Int
    ) :
        CancelPaymentState()

    data object CancelPaymentSuccess : CancelPaymentState()
    data object CancelPaymentFail : CancelPaymentState()
    data object CancelPaymentNoEvent : CancelPaymentState()
}
