/*
 * Serializable response that wraps a single voucher for kotlinx.serialization encoding and
 * decoding.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryOptionsResponse(
    val voucher: VoucherResponse
)
