/*
 * Serializable voucher response: a required code plus optional status and category.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class VoucherResponse(
    val code: String,
    val status: VoucherStatus? = null,
    val category: String? = null,
)
