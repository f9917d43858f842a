/*
 * Holds availability, its price and an optional list of reasons.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val available: Boolean,
    val price: Price,
    val reasons: List<Reasons>?
)
