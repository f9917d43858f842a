/*
 * Serializable membership record whose membershipNumber is a Long, unlike the String in the link
 * request.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyScheme(
    val id: String,
    val schemeId: String,
    val membershipNumber: Long,
    val isActive: Boolean,
    val createdAt: String
)
