/*
 * Carries a serializable fee: integer value, calculation text, nullable currency.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeeResponse(
    val value: Int,
    val calculation: String,
    val currency: String?
)
