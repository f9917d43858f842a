package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Decoding fails if city, firstLine or postalCode is absent; location defaults to null.
 */
@Serializable
data class ApiRestaurantAddress(
    val city: ApiCity,
    val firstLine: ApiFirstLine,
    val postalCode: ApiPostalCode,
    val coordinates: ApiLocation? = null,
)
