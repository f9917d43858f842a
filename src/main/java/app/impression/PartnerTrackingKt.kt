/*
 * Records analytics when a user picks a partner or a product from a search results list, and ends
 * every call by logging the go-to-menu metric. Both functions look up the partner by id in
 * selectedPartners and, if it is not found, log only that metric. Otherwise they build a display
 * restaurant, then do one of two things depending on unifiedTopRankEnabled. When it is off, they
 * log a promoted placement with a one-based rank. When it is on, they pass the sponsored
 * categorisation to SponsoredPartnerTracker on the default dispatcher. After that they send the
 * selection event, then the metric; all output goes through the callbacks passed in.
 */
package app.impression

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.privomex.serp.api.display.toDisplayRestaurant
import app.dispatchers.DispatcherProvider
import fp.fold
import fp.fromNullable
import fp.map
import fp.none
import fp.orNull
import functional.types.Option2
import kotlinx.coroutines.withContext
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.model2.Location2
import partner.SponsoredPartnerLayouts
import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.DealId
import app.placement.Filter
import app.placement.FromCarousel
import app.placement.FromTextSearch
import app.placement.PartnerId2
import app.placement.Position
import app.placement.ProductId
import app.placement.ProductPosition
import app.placement.Restaurant2
import app.placement.Sponsored
import app.placement.VerticalId
import app.search.ListComponentId
import restaurant.sorting.SortingType
import app.sponsored.mergeCarouselItems

/**
 * Partner variant: the position is optional here, so the promoted placement is skipped when
 * partnerPosition is none, and the carousel is resolved from selectedId against carousels.
 */
public suspend fun logPartnerSelection(logPromotedPlacement: (PromotedPlacementDetails) -> Unit, logUserInteraction: (UserInteractionDetails) -> Unit, logMetric: (MetricDetails) -> Unit, isSnowplowEnabled: Boolean, isCarouselSponsoredTagEnabled: Boolean, isFromViewFullMenuItem: Boolean, partnerId: PartnerId2, partnerPosition: Option2<Position>, selectedPartners: List<Restaurant2>, selectedId: Option2<CarouselId>, carousels: List<CarouselSection>, location: Location2, listComponentId: ListComponentId, textSearchConversationId: Option2<ConversationId>, conversationId: ConversationId, displayTime: FetchTimestamp, unifiedTopRankEnabled: Boolean, sponsoredCategorisation: Option2<Sponsored>, rankedIds: List<PartnerId2>, async: suspend (PartnerId2, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, PartnerId2>) -> Unit, verticalId: VerticalId, selectedSortingType: SortingType, selectedFilters: List<Filter>, layoutType: Option2<LayoutType>, coroutineDispatchers: DispatcherProvider) {
    // withIndex keeps the list index as a fallback rank; if several partners share the id, the
    // first one wins.
    val selectedPartner = selectedPartners.withIndex().firstOrNull { it.value.restaurantId == partnerId }
    if (selectedPartner == null) {
        // The metric is still logged when the partner is missing, so the navigation is counted
        // either way.
        SerpMetricLogger.logGoToMenuScreen(logMetric)
        return
    }
    // Sponsored carousel ids are derived here from sponsoredCategorisation and verticalId, unlike
    // the product variant, which takes them as a parameter.
    val displayRestaurant = toDisplayRestaurant(selectedPartner.value, mergeCarouselItems(sponsoredCategorisation, verticalId))
    if (!unifiedTopRankEnabled) {
        // The rank among the ranked ids wins over the index in the selected partners.
        val rankedIndex = rankedIds.withIndex().firstOrNull { it.value == displayRestaurant.id }?.index ?: selectedPartner.index
        val position = partnerPosition.orNull()
        if (position != null) {
            // The rank is one-based: a ranked index of 2 gives Position(3). Sorting counts as
            // applied when selectedSortingType is not the same instance as SortingType.default,
            // since !== compares identity. Filtering counts as applied when the filter list is
            // non-empty.
            PromotedPlacementLogger.logPromotedPlacement(logPromotedPlacement, displayRestaurant.id, displayRestaurant.address.postalCode, position, Position(rankedIndex + 1), displayRestaurant.isSponsored, location, selectedSortingType !== SortingType.default, !selectedFilters.isEmpty(), conversationId, displayTime)
        }
    } else {
        // withContext suspends until tracking finishes, so the selection event below is sent only
        // afterwards. Nothing is tracked when sponsoredCategorisation is none.
        withContext(coroutineDispatchers.defaultDispatcher()) {
            sponsoredCategorisation.orNull()?.let { sponsored ->
                SponsoredPartnerTracker.trackSponsoredPartner(verticalId, displayRestaurant.id, sponsored, selectedId, async)
            }
        }
    }
    // The result is null when selectedId is none or when no section has that id.
    val carousel = selectedId.fold(null) { id -> carousels.firstOrNull { it.id == id } }
    // Only a PartnersCarousel supplies a tracking id; other section kinds and a null carousel give
    // none.
    val trackingCarouselId = if (carousel is CarouselSection.PartnersCarousel) carousel.trackingId else none()
    SerpEventTracker.trackSponsoredPartnerSelected(logUserInteraction, isSnowplowEnabled, isCarouselSponsoredTagEnabled, partnerId, partnerPosition, displayRestaurant.isSponsored, displayRestaurant.deliveryMinimumOrderValue, displayRestaurant.deliveryCostMinBand, displayRestaurant.deliveryCostMaxBand, fromNullable(carousel).map { it.id }, trackingCarouselId, listComponentId, textSearchConversationId, conversationId, layoutType)
    // The see-all event needs both conditions; the Some check also smart-casts
    // textSearchConversationId so that .value can be read.
    if (isFromViewFullMenuItem && textSearchConversationId is Option2.Some) {
        SerpEventTracker.trackTextSearchSeeAll(logUserInteraction, isSnowplowEnabled, partnerId, partnerPosition, displayRestaurant.isSponsored, displayRestaurant.deliveryMinimumOrderValue, displayRestaurant.deliveryCostMinBand, displayRestaurant.deliveryCostMaxBand, listComponentId, textSearchConversationId.value, conversationId)
    }
    SerpMetricLogger.logGoToMenuScreen(logMetric)
}

/**
 * Product variant: partnerPosition is required, so the placement is always logged when unified top
 * rank is off. The carouselId is forwarded as given rather than looked up.
 */
public suspend fun logProductSelection(logPromotedPlacement: (PromotedPlacementDetails) -> Unit, logUserInteraction: (UserInteractionDetails) -> Unit, logMetric: (MetricDetails) -> Unit, isSnowplowEnabled: Boolean, partnerId: PartnerId2, partnerPosition: Position, selectedPartners: List<Restaurant2>, sponsoredCarouselIds: SponsoredPartnerLayouts, productId: ProductId, productPosition: ProductPosition, location: Location2, listComponentId: ListComponentId, textSearchConversationId: Option2<ConversationId>, conversationId: ConversationId, displayTime: FetchTimestamp, unifiedTopRankEnabled: Boolean, sponsoredCategorisation: Option2<Sponsored>, rankedIds: List<PartnerId2>, async: suspend (PartnerId2, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, PartnerId2>) -> Unit, verticalId: VerticalId, selectedSortingType: SortingType, selectedFilters: List<Filter>, carouselId: Option2<CarouselId>, layoutType: Option2<LayoutType>, dealId: Option2<DealId>, dealName: Option2<String>, coroutineDispatchers: DispatcherProvider) {
    val selectedPartner = selectedPartners.withIndex().firstOrNull { it.value.restaurantId == partnerId }
    if (selectedPartner == null) {
        SerpMetricLogger.logGoToMenuScreen(logMetric)
        return
    }
    // The caller-supplied sponsoredCarouselIds are used as they are; no merge with the vertical
    // takes place.
    val displayRestaurant = toDisplayRestaurant(selectedPartner.value, sponsoredCarouselIds)
    if (!unifiedTopRankEnabled) {
        // The rank among the ranked ids wins over the index in the selected partners.
        val rankedIndex = rankedIds.withIndex().firstOrNull { it.value == displayRestaurant.id }?.index ?: selectedPartner.index
        PromotedPlacementLogger.logPromotedPlacement(logPromotedPlacement, displayRestaurant.id, displayRestaurant.address.postalCode, partnerPosition, Position(rankedIndex + 1), displayRestaurant.isSponsored, location, selectedSortingType !== SortingType.default, !selectedFilters.isEmpty(), conversationId, displayTime)
    } else {
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // The carousel id is passed as none() here even when carouselId is set, so sponsored
            // tracking never attributes a product selection to a carousel.
            sponsoredCategorisation.orNull()?.let { sponsored ->
                SponsoredPartnerTracker.trackSponsoredPartner(verticalId, displayRestaurant.id, sponsored, none(), async)
            }
        }
    }
    // Deal id and name are forwarded unchanged, so a none value reaches the event as none.
    SerpEventTracker.trackProductSelected(logUserInteraction, isSnowplowEnabled, displayRestaurant.id, partnerPosition, displayRestaurant.isSponsored, displayRestaurant.deliveryMinimumOrderValue, displayRestaurant.deliveryCostMinBand, displayRestaurant.deliveryCostMaxBand, productId, productPosition, listComponentId, textSearchConversationId, conversationId, carouselId, layoutType, dealId, dealName)
    SerpMetricLogger.logGoToMenuScreen(logMetric)
}
