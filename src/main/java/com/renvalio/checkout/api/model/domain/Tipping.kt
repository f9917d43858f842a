/*
 * Tipping data; courier has no default, so serialized input must include it.
 */
package com.renvalio.checkout.api.model.domain

import kotlinx.serialization.Serializable

@Serializable
data class Tipping(
    val courier: Courier?,
)
