/*
 * Serializable request body that carries the identifier of the partner to set.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SetPartner(
    val partnerId: String
)
