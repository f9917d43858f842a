package com.privomex.tellenia.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without id, name or seoName; a missing logoUrl becomes null.
 */
@Serializable
data class RestaurantInfo(
    val id: String,
    val name: String,
    val seoName: String,

    /**
     * An optional URL to resolve the restaurant logo.
     */
    @SerialName("logoUrl")
    val restaurantLogoUrl: String? = null,
)
