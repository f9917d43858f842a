/*
 * Serializable request body carrying a scheme id and membership number, both as strings.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkLoyaltySchemeRequest(
    val schemeId: String,
    val membershipNumber: String
)
