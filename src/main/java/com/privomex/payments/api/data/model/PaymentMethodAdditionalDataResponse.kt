/*
 * Serializable set of optional payment-method fields. Each field defaults to null, so JSON may
 * leave any of them out, and choices holds a list of choice entries.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodAdditionalDataResponse(
    val choiceId: String? = null,
    val useOneClickPayment: Boolean? = null,
    val storePaymentDetails: Boolean? = null,
    val purchaseNumber: String? = null,
    @SerialName("code")
    val voucherCode: String? = null,
    @SerialName("codes")
    val voucherCodes: List<String>? = null,
    val payPalClientMetadataId: String? = null,
    val hasNativePaymentAppAvailable: Boolean? = null,
    val paysWith: Int? = null,
    val choices: List<PaymentMethodAdditionalDataChoices>? = null,
)
