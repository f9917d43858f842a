/*
 * PaymentState variant carrying a DomainPaymentProviderAuthorise value as its domainData.
 */
package app.checkout

import api.error.DomainPaymentProviderAuthorise

data class PayPalPaymentSuccess(val domainData: DomainPaymentProviderAuthorise) : PaymentState()
