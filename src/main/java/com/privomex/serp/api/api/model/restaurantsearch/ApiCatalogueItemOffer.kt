/*
 * Serializable offer with a required description and a price that defaults to null when absent.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiCatalogueItemOffer(
    val description: ApiOfferDescription,
    val price: ApiOfferPrice? = null
)
