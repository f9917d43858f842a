/*
 * Serializable wrapper for an optional Membership list that defaults to null when the key is
 * absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalProducts(
    val memberships: List<Membership>? = null
)
