/*
 * Outcomes of reading a payment-status URL; Loading is the start value and Success carries the
 * order id.
 */
package com.renvalio.payments.paymentswebview.viewmodel

internal sealed class LoadedUrlState {
    data object Loading : LoadedUrlState()
    data class Success(val orderId: String) : LoadedUrlState()
    data object Cancelled : LoadedUrlState()
    data object MalformedUrl : LoadedUrlState()
    data object UnknownParameterValue : LoadedUrlState()
}
