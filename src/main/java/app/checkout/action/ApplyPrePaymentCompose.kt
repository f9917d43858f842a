/*
 * Customer-details UI event carrying two checkbox states; data class equality compares both flags.
 */
package app.checkout.action

internal data class ApplyPrePaymentCompose(
    val isLanraLiaChecked: Boolean,
    val isAccountCreditChecked: Boolean,
) : CustomerDetailsUiEvent()
