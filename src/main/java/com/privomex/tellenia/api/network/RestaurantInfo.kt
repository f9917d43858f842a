package com.privomex.tellenia.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without id, name or seoName; a missing logoUrl or menuId becomes null, a missing
 * isOpen false.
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

    /** Whether the restaurant takes orders now; absent counts as closed. */
    val isOpen: Boolean = false,

    /** The menu that orders from this restaurant use, when the service sends one. */
    val menuId: String? = null,
)
