/*
 * Holds one checkout result as a kotlinx-serializable data class, with restaurant, purchase,
 * customer, fulfilment and issue details, plus optional voucher, tipping, delivery, payment and
 * top-up parts that default to null.
 */
package com.renvalio.checkout.api.model.response

import com.privomex.payments.api.data.model.PaymentInfoResponse
import com.renvalio.checkout.api.model.domain.Tipping
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * conversationId is Transient, so it is skipped when encoding and always decodes to its empty
 * default. isFulfillable falls back to false when absent.
 */
@Serializable
data class CheckoutResponse(
    val restaurant: Restaurant,
    val serviceType: String,
    val purchase: Purchase,
    val customer: Customer,
    val fulfilment: Fulfilment,
    val isFulfillable: Boolean = false,
    val issues: List<Issue>,
    val notes: Notes? = null,
    val voucher: VoucherResponse? = null,
    val tipping: Tipping? = null,
    val currency: String? = null,
    val deliveryModelOptions: DeliveryModelOptions? = null,
    val deliveryOptions: DeliveryOptionsResponse? = null,
    val additionalProducts: AdditionalProductsResponse? = null,
    @Transient
    val conversationId: String = "",
    val payment: PaymentInfoResponse? = null,
    val topUp: CheckoutTopUp? = null
) {
    /** The server reports a changed basket through issues; none means the basket is as sent. */
    val isBasketUnchanged: Boolean get() = issues.isEmpty()
}
