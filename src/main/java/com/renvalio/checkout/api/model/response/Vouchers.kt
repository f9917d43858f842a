/*
 * Serializable voucher list: applicable is required, while autoApplicableCode may be omitted.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Vouchers(
    val applicable: List<Applicable>,
    val autoApplicableCode: String? = null
)
