/*
 * Event carrying a payment selection that may be null; autoSelectedPaymentMethod stays false
 * unless passed as true.
 */
package app.checkout.action

import app.checkout.cash.DisplayPaymentSelection

data class SelectedPaymentSuccessCompose(
    val displayPaymentSelection: DisplayPaymentSelection?,
    val autoSelectedPaymentMethod: Boolean = false,
) : CustomerDetailsUiEvent()
