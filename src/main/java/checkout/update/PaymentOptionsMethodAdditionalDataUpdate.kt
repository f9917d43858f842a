/*
 * Optional extra payment data where every field defaults to null, so callers set only the ones
 * they need, by name.
 */
package checkout.update

data class PaymentOptionsMethodAdditionalDataUpdate(
    val purchaseNumber: String? = null,
    val choiceId: String? = null,
    val useOneClickPayment: Boolean? = null,
    val storePaymentDetails: Boolean? = null,
    val payPalClientMetadataId: String? = null,
    val hasNativePaymentAppAvailable: Boolean? = null,
    val paysWith: Int? = null,
    val choices: List<CreditChoice>? = null
)
