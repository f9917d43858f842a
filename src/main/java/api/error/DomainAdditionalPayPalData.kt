package api.error

/**
 * What PayPal hands back with an approved payment, passed on when the payment is authorised: the
 * payer, the billing agreement (for saved PayPal) and the device data.
 */
data class DomainAdditionalPayPalData(
    val payerId: String? = null,
    val billingAgreementId: String? = null,
    val deviceData: String? = null
)
