/*
 * Gathers one search result into an immutable value: vertical pages, promoted placement, filters
 * and a conversation id, with several optional extras.
 */
package app.placement

import app.model2.ConversationId
import app.model2.Location2
import functional.types.Option2

/**
 * The values in auctionLookUp are nullable, so an auction id key may map to no carousel.
 */
data class SearchResponse(
    val verticals: List<VerticalPage>,
    val promotedPlacement: PromotedPlacement,
    val applicableFilters: List<Filter>,
    val refineFilters: List<Filter>,
    val hiddenFilters: List<Filter>,
    val searchDistrict: Option2<SearchDistrict>,
    val searchLatLng: Option2<Location2.LatLng>,
    val deliveryArea: Option2<DeliveryArea>,
    val conversationId: ConversationId,
    val textSearchConversationId: Option2<ConversationId>,
    val sponsored: Option2<Sponsored>,
    val auctionLookUp: Map<AuctionId, CarouselId?>
)
