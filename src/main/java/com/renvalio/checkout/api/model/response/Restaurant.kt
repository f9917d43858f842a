package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The partner the checkout is for; the screens read nothing of it yet.
 */
@Serializable
data class Restaurant(
    val id: String? = null
)
