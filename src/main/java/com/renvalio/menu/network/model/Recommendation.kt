/*
 * Serializable product reference by id, with an optional product type that may be null.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Recommendation(
    val productId: String,
    val productType: String?,
)
