/*
 * Models a restaurant search response decoded by kotlinx.serialization; restaurants decode through
 * RestaurantListSerializer rather than the default list serializer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import serializers.RestaurantListSerializer

/**
 * Sponsored, defaultLayout, banners, auction and offers default to null, so they may be absent;
 * the other fields must be present to decode.
 */
@Serializable
public data class ApiRestaurantSearchResponse(
    val metaData: ApiMetadata,
    @Serializable(with = RestaurantListSerializer::class)
    val restaurants: List<ApiRestaurant>,
    val deliveryFees: ApiDeliveryFees,
    val promotedPlacement: ApiPromotedPlacement,
    val sponsored: Map<ApiLayoutId, ApiSponsoredVertical>? = null,
    val filters: Map<ApiFilterUniqueName, ApiFilter>,
    val defaultLayout: ApiVerticalsLayout? = null,
    val enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
    val banners: Map<ApiBannerId, ApiBanner>? = null,
    val auction: Map<ApiLayoutId, ApiAuction>? = null,
    val offers: ApiOffers? = null,
)
