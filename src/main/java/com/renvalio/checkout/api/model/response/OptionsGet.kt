/*
 * Serializable wrapper holding a single required amount decoded as a Double.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OptionsGet(
    val amount: Double
)
