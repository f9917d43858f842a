/*
 * Models a restaurant search response for kotlinx.serialization: metadata, restaurants, delivery
 * fees, promoted placement, filters and enriched lists must be present, while sponsored, default
 * layout, catalogue items, banners, auction and offers default to null when absent.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import com.privomex.serp.api.api.model.textsearch.ApiProductId
import kotlinx.serialization.Serializable
import ixleno.RestaurantListSerializer as ApiRestaurantListSerializer

/**
 * The restaurant list goes through the imported list serializer, not the default one; sponsored,
 * enriched lists and auction share ApiLayoutId keys.
 */
@Serializable
data class ApiRestaurantSearchResponse(
  val metaData: ApiMetadata,
  @Serializable(with = ApiRestaurantListSerializer::class)
  val restaurants: List<ApiRestaurant>,
  val deliveryFees: ApiDeliveryFees,
  val promotedPlacement: ApiPromotedPlacement,
  val sponsored: Map<ApiLayoutId, ApiSponsoredVertical>? = null,
  val filters: Map<ApiFilterUniqueName, ApiFilter>,
  val defaultLayout: ApiVerticalsLayout? = null,
  val catalogueItems: Map<ApiProductId, ApiCatalogueItem>? = null,

  val enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,

  val banners: Map<ApiBannerId, ApiBanner>? = null,
  val auction: Map<ApiLayoutId, ApiAuction>? = null,
  val offers: ApiOffers? = null,
)
