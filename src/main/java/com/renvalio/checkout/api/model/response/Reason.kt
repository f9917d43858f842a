package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A rejection reason of a payment status.
 */
@Serializable
data class Reason(
    val code: String,
    val message: String? = null
)
