/*
 * Serializable response model holding one non-null order id string.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PaymentProviderAuthoriseResponse(val orderId: String)
