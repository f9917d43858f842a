package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/**
 * A restaurant as the assistant names it. uniqueName is its seo name; restaurantSeoName falls back
 * to it when the server sends none.
 */
@Serializable
data class Retailer(
    val id: String = "",
    val name: String = "",
    val uniqueName: String = "",
    val restaurantSeoName: String = uniqueName,
    val logoUrl: String = "",
    val cuisines: List<Cuisine> = emptyList(),
    val rating: Double = 0.0,
    val ratingCount: Int = 0,
    val reviewCount: Int = ratingCount,
    val isPermanentlyClosed: Boolean = false,
) {
    companion object {
        /** A retailer with every field at its default. */
        fun empty(): Retailer = Retailer()
    }
}
