/*
 * Payment method type, with extra data that defaults to null when omitted.
 */
package checkout.update

data class PaymentOptionsMethodUpdate(
    val type: String,
    val additionalData: PaymentOptionsMethodAdditionalDataUpdate? = null,
)
