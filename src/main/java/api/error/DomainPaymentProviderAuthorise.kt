package api.error

/**
 * Every field has a default: an empty payment method, a null token and no PayPal data.
 */
data class DomainPaymentProviderAuthorise(
    val paymentMethod: String = "",
    val token: String? = null,
    val domainAdditionalPayPalData: DomainAdditionalPayPalData? = null
)
