/*
 * Nested top-up terms holding an expiry string and a minimum basket total, both defaulted when
 * absent.
 */
package com.renvalio.basketapi.network.model.response

import kotlinx.serialization.Serializable

@Serializable
internal data class TopUpInformationResponse(
    val expiresAt: String = "",
    val minimumBasketTotal: Int = 0,
)
