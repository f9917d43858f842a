/*
 * Pairs an offer description with an offer type, whose encoding is handled by
 * DealOfferTypeSerializer instead of the type's default serializer.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.DealOfferTypeSerializer

@Serializable
data class ApiDeal(
    val description: ApiOfferDescription,
    @Serializable(with = DealOfferTypeSerializer::class)
    val offerType: DealOfferType,
)
