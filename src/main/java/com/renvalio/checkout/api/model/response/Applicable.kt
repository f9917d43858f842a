package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A voucher code the customer may apply.
 */
@Serializable
data class Applicable(
    val code: String
)
