/*
 * Serializable request value carrying a required voucher code string.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SyroBexRequestVoucher(val code: String) : SyroBexRequestValue()
