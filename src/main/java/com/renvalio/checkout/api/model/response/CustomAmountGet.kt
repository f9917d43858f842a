/*
 * Serializable custom amount limits: a minimum and a maximum, with no ordering enforced.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CustomAmountGet(
    val minimum: Double,
    val maximum: Double
)
