/*
 * Serializable wrapper whose scheme list is nullable, so callers must handle null.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltySchemesResponse(val loyaltySchemes: List<LoyaltyScheme>?)
