package api.error

/**
 * What PayPal hands back with an approved payment, passed on when the payment is authorised: the
 * payer, the billing agreement (for saved PayPal), the device data and the payer's email.
 */
data class DomainAdditionalPayPalData(
    val payerId: String? = null,
    val billingAgreementId: String? = null,
    val deviceData: String? = null,
    val emailAddress: String? = null,
)
