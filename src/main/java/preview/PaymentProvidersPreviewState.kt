package preview

import app.checkout.cash.DisplayPaymentMethod

/** One saved payment method row as its preview shows it: the logo, the method and the delete icon. */
internal data class PaymentProvidersPreviewState(
    val paymentOptionImageUri: String,
    val displayPaymentMethod: DisplayPaymentMethod,
    val showDelete: Boolean,
)
