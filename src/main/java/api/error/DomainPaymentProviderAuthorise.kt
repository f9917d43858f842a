package api.error

/**
 * Every field has a default: an empty payment method, a null token and a null Brand.
 */
data class DomainPaymentProviderAuthorise(
    val paymentMethod: String = "",
    val token: String? = null,
    val domainAdditionalPayPalData: Brand? = null
)
