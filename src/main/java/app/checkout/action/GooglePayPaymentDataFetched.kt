/*
 * A public customer-details UI event that wraps a Google Pay Wallet PaymentData, which may be
 * null.
 */
package app.checkout.action

import com.google.android.gms.wallet.PaymentData

public data class GooglePayPaymentDataFetched(
    val paymentData: PaymentData?,
) : CustomerDetailsUiEvent()
