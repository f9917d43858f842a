/*
 * Serializable featured offer that pairs a description with a deal type; exclusive stays null when
 * the input leaves it out.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiFeaturedOffer(
    public val description: ApiOfferDescription,
    public val offerType: DealOfferType,
    public val exclusive: Boolean? = null,
)
