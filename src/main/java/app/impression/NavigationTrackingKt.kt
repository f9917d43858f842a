/*
 * Turns a BackNavigation target reached from the search results into analytics events, choosing
 * the events by target type in trackNavigation. For partner and product targets it reads the
 * current search state for the selected vertical and works out a one-based position for the tapped
 * partner, from the list or from its carousel. It then passes that position, with sorting, filter,
 * sponsored and location context, to logPartnerSelection and logProductSelection. Carousel targets
 * emit events only when the matching partners carousel has a tracking id.
 */
package app.impression

import com.privomex.serp.api.filtering.findPartner
import com.privomex.serp.api.filtering.findPartnerProduct
import com.privomex.serp.api.filtering.getActiveHighlightedFilters as getActiveTypeC2Filters
import app.sponsored.getCarouselAdForPartner
import app.sponsored.getTextSearchAdForPartner
import app.sponsored.getTextSearchItemForPartner
import app.sponsored.mergeCarouselItems
import app.sponsored.getCarouselItemForPartner
import app.search.BackNavigation
import app.search.CarouselShowAll
import app.search.CuisineSeeMore
import app.search.ExploreAllScreen
import app.search.PartnerMenuScreen2
import app.search.PartnerMenuScreenWithChosenProduct
import app.search.PartnerMenuScreenWithReorderInfo2
import app.search.RefineScreen
import app.search.SerpScreen
import app.search.domain.SearchState
import app.placement.CarouselSection
import app.placement.Position
import app.placement.ProductPosition
import app.placement.isSpecialVertical
import app.verticals.getSelectedVerticalId
import app.dispatchers.DispatcherProvider
import fp.fold
import fp.fromNullable
import fp.ifSomeSuspend
import fp.map
import fp.none
import fp.orNull
import fp.some
import fp.zip

/**
 * True for any index except -1, which is what indexOfFirst returns when nothing matches; callers
 * check it before turning a zero-based index into a one-based Position, so a missing partner never
 * becomes Position(0).
 */
fun isValidIndex(index: Int): Boolean = isIndexFound(index)

// indexOfFirst returns -1 when nothing matches
private fun isIndexFound(index: Int): Boolean = index != -1

/**
 * Runs the tracker calls for one navigation target in a fixed order. Branches that find no
 * matching carousel return null, and types not listed fall to else and log nothing. Every
 * per-vertical read uses Map.getValue with the selected vertical id, so a vertical missing from
 * selectedPartners, selectedCarousels, sortingData or filters throws NoSuchElementException
 * instead of skipping the event.
 */
suspend fun trackNavigation(
    from: BackNavigation,
    tracking: Tracking,
    isAnyReorderPartner: Boolean,
    isDynamicSortingUsed: Boolean,
    isOpenFilters: Boolean,
    foldResult: SearchState.ShowContent,
    dispatcherProvider: DispatcherProvider,
): Unit? = when (from) {
    is RefineScreen -> {
        // Opening the refine screen records two events: first the filter modal interaction, tagged
        // with the conversation id, then the screen view.
        SerpEventTracker.trackFilterModalViewed(
            tracking.logUserInteraction,
            isAnyReorderPartner,
            foldResult.conversationId,
        )
        SerpEventTracker.trackRefineScreenView(tracking.logScreenView, isAnyReorderPartner)
    }
    is SerpScreen -> SerpEventTracker.trackSerpScreenView(tracking.logScreenView, isAnyReorderPartner)
    is CuisineSeeMore ->
        SerpEventTracker.trackCuisineSeeMore(
            tracking.logUserInteraction,
            isAnyReorderPartner,
            foldResult.conversationId,
        )
    is PartnerMenuScreen2 -> {
        // This id keys every per-vertical map read in this branch, so all lookups below see the
        // same vertical.
        val selectedVerticalId = getSelectedVerticalId(foldResult.filtersState.verticals)
        // The block runs only when the partner is in the selected vertical's list, and its first
        // component is taken as the partner's zero-based index there. An absent partner logs
        // nothing, not even the auction events.
        findPartner(from.partnerId, foldResult.filtersState.selectedPartners.getValue(selectedVerticalId))
            .ifSomeSuspend { (index) ->
                val itemIndex =
                    from.carouselId.fold((index)) {
                        // With no carousel id, fold returns the list index itself; with one, the
                        // position comes from that carousel. If the carousel is not in the
                        // selected vertical or is an items carousel, itemIndex is null, which
                        // drops the position from the selection event and suppresses both auction
                        // events below.
                        val sectionVertical =
                            foldResult.filtersState.selectedCarousels.getValue(selectedVerticalId)
                                .firstOrNull { section -> section.id == it }
                        when (sectionVertical) {
                            null -> null
                            is CarouselSection.PartnersCarousel -> {
                                val contentItemIndex =
                                    sectionVertical.contentIds.indexOfFirst { restaurantId ->
                                        restaurantId.value == from.partnerId.value
                                    }
                                // If the partner is not among the carousel's content ids, the list
                                // index is used instead. For example, contentIds [a, b, c] with
                                // partner b gives 1, while a partner outside the carousel at list
                                // index 4 gives 4.
                                if (isValidIndex(contentItemIndex)) {
                                    contentItemIndex
                                } else {
                                    index
                                }
                            }
                            is CarouselSection.ItemsCarousel -> null
                        }
                    }
                // Logs the partner tap with a one-based position: itemIndex 0 becomes Position(1),
                // and a null itemIndex becomes an empty option.
                logPartnerSelection(
                    tracking.logPromotedPlacement,
                    tracking.logUserInteraction,
                    tracking.logMetric,
                    isAnyReorderPartner,
                    isDynamicSortingUsed,
                    from.isFromViewFullMenuItem,
                    from.partnerId,
                    fromNullable(itemIndex).map { Position(it + 1) },
                    foldResult.filtersState.selectedPartners.getValue(selectedVerticalId),
                    from.carouselId,
                    foldResult.filtersState.selectedCarousels.getValue(selectedVerticalId),
                    foldResult.location,
                    foldResult.filtersState.listComponentId,
                    foldResult.textSearchConversationId,
                    foldResult.conversationId,
                    foldResult.timeWhenDataWasFetchedFromNetwork,
                    isOpenFilters,
                    foldResult.filtersState.sponsored,
                    foldResult.filtersState.promotedPlacement.rankedIds,
                    tracking.logSponsoredPartner,
                    selectedVerticalId,
                    foldResult.filtersState.sortingData.getValue(selectedVerticalId).sortingType,
                    getActiveTypeC2Filters(foldResult.filtersState.filters.getValue(selectedVerticalId)),
                    from.layoutType,
                    dispatcherProvider,
                )
                // Auction data comes from the first vertical whose selection is marked special,
                // which need not be the selected one. If there is no such vertical, or the partner
                // has no entry in its auctionPartners, this auction event is not sent.
                val verticalType = foldResult.filtersState.verticals.find { it.selection.isSpecialVertical }
                val auctionPartners = verticalType?.auctionPartners
                val auctionId = auctionPartners?.get(from.partnerId)
                // Sent only when both an auction id and a position exist; a selected banner
                // auction id, when set, replaces the partner's own auction id.
                auctionId?.let { partnerAuctionId ->
                    itemIndex?.let { position ->
                        SerpEventTracker.trackAuctionSelected(
                            tracking.logUserInteraction,
                            isAnyReorderPartner,
                            foldResult.filtersState.selectedBannerAuctionId.fold(partnerAuctionId) { option -> option },
                            from.partnerId,
                            Position(position + 1),
                        )
                    }
                }

                // When text search is active, the ad and the sponsored item are looked up in the
                // text-search sponsored restaurants, using an empty list when there is no
                // sponsored data. Otherwise they are looked up by vertical and carousel. Both
                // lookups follow the same branch, so the auction id and the sponsored item come
                // from the same source.
                val withdrawAdScenario = foldResult.filtersState.textSearchData.textSearchActivated
                val auctionIdReorder = if (withdrawAdScenario) {
                    getTextSearchAdForPartner(
                        foldResult.filtersState.sponsored.fold(emptyList()) { sponsored -> sponsored.textSearchRestaurants },
                        from.partnerId,
                    )
                } else {
                    getCarouselAdForPartner(
                        foldResult.filtersState.sponsored,
                        selectedVerticalId,
                        from.partnerId,
                        from.carouselId,
                    )
                }
                val sponsored = if (withdrawAdScenario) {
                    getTextSearchItemForPartner(
                        foldResult.filtersState.sponsored.fold(emptyList()) { sponsored -> sponsored.textSearchRestaurants },
                        from.partnerId,
                    )
                } else {
                    getCarouselItemForPartner(
                        foldResult.filtersState.sponsored,
                        selectedVerticalId,
                        from.partnerId,
                        from.carouselId,
                    )
                }
                // A second auction event for the ad, independent of the one above, so a partner
                // with both an auction entry and an ad logs two events. Here too the selected
                // banner auction id wins, and a null itemIndex sends nothing.
                auctionIdReorder?.let { adAuctionId ->
                    itemIndex?.let { position ->
                        SerpEventTracker.trackAuctionSelected(
                            tracking.logUserInteraction,
                            isAnyReorderPartner,
                            foldResult.filtersState.selectedBannerAuctionId.fold(adAuctionId) { lookupAuctionId -> lookupAuctionId },
                            from.partnerId,
                            Position(position + 1),
                            sponsored,
                        )
                    }
                }
            }
    }
    is PartnerMenuScreenWithChosenProduct -> {
        // Product targets need both the partner's index and the product's position. zip yields a
        // value only when both options hold one, so if either is missing neither selection event
        // is logged.
        val getCurrentSelectedVertical = getSelectedVerticalId(foldResult.filtersState.verticals)
        findPartner(from.partnerId, foldResult.filtersState.selectedPartners.getValue(getCurrentSelectedVertical))
            .zip(
                mapProductPosition(from.productPosition) {
                    // Finds the product among the selected vertical's partners and keeps only its
                    // index; this is handed to mapProductPosition together with the product
                    // position carried by the navigation.
                    findPartnerProduct(
                        from.partnerId,
                        from.productId,
                        foldResult.filtersState.selectedPartners.getValue(getCurrentSelectedVertical),
                    ).map { indexedValue -> indexedValue.index }
                },
            )
            .ifSomeSuspend {
                // For a product tap the partner event always has a position. It is logged with no
                // carousel id and as not coming from the full-menu item, although the product
                // event below does receive from.carouselId.
                logPartnerSelection(
                    tracking.logPromotedPlacement,
                    tracking.logUserInteraction,
                    tracking.logMetric,
                    isAnyReorderPartner,
                    isDynamicSortingUsed,
                    false,
                    from.partnerId,
                    Position(it.first.index + 1).some(),
                    foldResult.filtersState.selectedPartners.getValue(getCurrentSelectedVertical),
                    none(),
                    foldResult.filtersState.selectedCarousels.getValue(getCurrentSelectedVertical),
                    foldResult.location,
                    foldResult.filtersState.listComponentId,
                    foldResult.textSearchConversationId,
                    foldResult.conversationId,
                    foldResult.timeWhenDataWasFetchedFromNetwork,
                    isOpenFilters,
                    foldResult.filtersState.sponsored,
                    foldResult.filtersState.promotedPlacement.rankedIds,
                    tracking.logSponsoredPartner,
                    getCurrentSelectedVertical,
                    foldResult.filtersState.sortingData.getValue(getCurrentSelectedVertical).sortingType,
                    getActiveTypeC2Filters(foldResult.filtersState.filters.getValue(getCurrentSelectedVertical)),
                    from.layoutType,
                    dispatcherProvider,
                )
                // Logged after the partner event, with both positions one-based: partner index 2
                // and product index 0 give Position(3) and ProductPosition(1). The selected
                // vertical's sponsored carousel items are merged into one list for this call.
                logProductSelection(
                    tracking.logPromotedPlacement,
                    tracking.logUserInteraction,
                    tracking.logMetric,
                    isAnyReorderPartner,
                    from.partnerId,
                    Position(it.first.index + 1),
                    foldResult.filtersState.selectedPartners.getValue(getCurrentSelectedVertical),
                    mergeCarouselItems(foldResult.filtersState.sponsored, getCurrentSelectedVertical),
                    from.productId,
                    ProductPosition(it.second + 1),
                    foldResult.location,
                    foldResult.filtersState.listComponentId,
                    foldResult.textSearchConversationId,
                    foldResult.conversationId,
                    foldResult.timeWhenDataWasFetchedFromNetwork,
                    isOpenFilters,
                    foldResult.filtersState.sponsored,
                    foldResult.filtersState.promotedPlacement.rankedIds,
                    tracking.logSponsoredPartner,
                    getCurrentSelectedVertical,
                    foldResult.filtersState.sortingData.getValue(getCurrentSelectedVertical).sortingType,
                    getActiveTypeC2Filters(foldResult.filtersState.filters.getValue(getCurrentSelectedVertical)),
                    from.carouselId,
                    from.layoutType,
                    from.dealId,
                    from.dealName,
                    dispatcherProvider,
                )
            }
    }
    is PartnerMenuScreenWithReorderInfo2 -> {
        val selectedVerticalId = getSelectedVerticalId(foldResult.filtersState.verticals)
        val sectionVertical =
            foldResult.filtersState.selectedCarousels.getValue(selectedVerticalId)
                .filterIsInstance<CarouselSection.PartnersCarousel>()
                .firstOrNull { it.id == from.carouselId }
        when (sectionVertical) {
            null -> null
            else -> {
                // Unlike the PartnerMenuScreen2 branch, there is no list-index fallback here: a
                // partner missing from the carousel gives -1, and the event goes out with no
                // position.
                val contentItemIndex =
                    sectionVertical.contentIds.indexOfFirst { it.value == from.partnerId.value }
                // The carousel id is a plain value here, so it is wrapped in some().
                logPartnerSelection(
                    tracking.logPromotedPlacement,
                    tracking.logUserInteraction,
                    tracking.logMetric,
                    isAnyReorderPartner,
                    isDynamicSortingUsed,
                    false,
                    from.partnerId,
                    if (isValidIndex(contentItemIndex)) Position(contentItemIndex + 1).some() else none(),
                    foldResult.filtersState.selectedPartners.getValue(selectedVerticalId),
                    from.carouselId.some(),
                    foldResult.filtersState.selectedCarousels.getValue(selectedVerticalId),
                    foldResult.location,
                    foldResult.filtersState.listComponentId,
                    foldResult.textSearchConversationId,
                    foldResult.conversationId,
                    foldResult.timeWhenDataWasFetchedFromNetwork,
                    isOpenFilters,
                    foldResult.filtersState.sponsored,
                    foldResult.filtersState.promotedPlacement.rankedIds,
                    tracking.logSponsoredPartner,
                    selectedVerticalId,
                    foldResult.filtersState.sortingData.getValue(selectedVerticalId).sortingType,
                    getActiveTypeC2Filters(foldResult.filtersState.filters.getValue(selectedVerticalId)),
                    from.layoutType,
                    dispatcherProvider,
                )
            }
        }
    }
    is CarouselShowAll -> {
        val getCurrentSelectedVertical = getSelectedVerticalId(foldResult.filtersState.verticals)
        val sectionVertical =
            foldResult.filtersState.selectedCarousels.getValue(getCurrentSelectedVertical)
                .filterIsInstance<CarouselSection.PartnersCarousel>()
                .firstOrNull { it.id == from.carouselId }
        // The show-all event needs a tracking id. An unknown carousel, a null trackingId and an
        // empty option all skip it.
        when (sectionVertical) {
            null -> null
            else ->
                sectionVertical.trackingId?.orNull()?.let {
                    SerpEventTracker.trackCarouselShowAll(
                        tracking.logUserInteraction,
                        isAnyReorderPartner,
                        from.carouselId,
                        it,
                        foldResult.filtersState.listComponentId,
                        foldResult.conversationId,
                    )
                }
        }
    }
    is ExploreAllScreen -> {
        // Same carousel lookup as CarouselShowAll, chained with safe calls so that a missing
        // carousel or tracking id ends the branch with null.
        foldResult.filtersState.selectedCarousels.getValue(getSelectedVerticalId(foldResult.filtersState.verticals))
            .filterIsInstance<CarouselSection.PartnersCarousel>()
            .firstOrNull { it.id == from.carouselId }
            ?.trackingId
            ?.orNull()
            ?.let { carouselTrackingId ->
                SerpEventTracker.trackCarouselNavigation(
                    tracking.logUserInteraction,
                    isAnyReorderPartner,
                    foldResult.filtersState.listComponentId,
                    foldResult.conversationId,
                    from.carouselId,
                    carouselTrackingId,
                    from.navigationName,
                    from.navigationSource,
                )

                // Sent after the navigation event with the same tracking id; it takes the
                // navigation position where the first event takes the navigation source.
                SerpEventTracker.trackCarouselShowAllNavigation(
                    tracking.logUserInteraction,
                    isAnyReorderPartner,
                    foldResult.filtersState.listComponentId,
                    foldResult.conversationId,
                    from.carouselId,
                    carouselTrackingId,
                    from.navigationName,
                    from.navigationPosition,
                )
            }
    }
    else -> Unit
}
