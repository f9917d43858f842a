/*
 * Serializable status details for a voucher, all fields nullable.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Code has no default, so the JSON must include it, though possibly null.
 */
@Serializable
data class VoucherStatus(
    val code: String?,
    val name: String? = null,
    val amount: Double? = null,
    val details: VoucherDetails? = null,
    val reason: String? = null,
    val minimumOrderValue: Int? = null,
    val displayText: String? = null,
)
