package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Why an additional product (membership) is unavailable.
 */
@Serializable
data class Reasons(
    val reason: String? = null
)
