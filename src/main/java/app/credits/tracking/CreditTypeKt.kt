/*
 * Maps each payment method type to the provider value reported in analytics; the when has no else,
 * so every type must be listed.
 */
package app.credits.tracking

import app.landavel.PaymentMethodType
import app.payment3.PaymentMethodItem

public fun PaymentMethodType.toTrackingName(): String =
	when (this) {
		PaymentMethodType.JET_PAY -> PaymentMethodItem.PaymentProvider.JET_PAY.value
		// JET_PLUS is reported under the JET_CREDIT provider value, not under a JET_PLUS name.
		PaymentMethodType.JET_PLUS -> PaymentMethodItem.PaymentProvider.JET_CREDIT.value
		PaymentMethodType.ACCOUNT_CREDIT -> PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT.value
	}
