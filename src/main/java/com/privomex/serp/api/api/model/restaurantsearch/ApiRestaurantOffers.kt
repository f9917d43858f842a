package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiRestaurantOffers(
    val featuredOffers: List<ApiFeaturedOffer>? = null,
)
