package app.search.domain

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import app.sponsored.placementsByVertical
import app.sponsored.restaurantsByPlacement
import app.search.FeatureFlags
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.PartnerId2 as PartnerId
import app.placement.PartnerSummary
import app.placement.Sponsored
import app.placement.UniqueName
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.buildAuctionImpressions
import app.impression.buildLandingImpressions
import app.impression.trackUnsentAuctionPartners
import app.impression.trackUnsentPartnersWithType
import app.impression.trackUnsentSponsoredPartners
import app.verticals.findSelectedVertical
import fp.mapOrElse
import fp.none
import fp.orNull
import fp.some

/**
 * Logs impressions when a partner list is registered. Three kinds are sent in turn: partners of
 * the selected vertical, partners of the sponsored vertical if one exists, and sponsored
 * placements of the selected vertical.
 */
@Suppress("LongParameterList", "TooManyFunctions", "LocalVariableOrderInFunction")
private class DomainSearchLayoutCoroutine(
    private val searchScreen: RestaurantSearchViewModel,
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (RegisterPartnerListImpression, SearchState.Content) -> Unit {

    private fun renderSelectedLayout(
        state: SearchState.Content,
        selectedVertical: VerticalId,
        searchScreen: RestaurantSearchViewModel,
        tracking: Tracking,
        featureFlags: FeatureFlags,
        updateLayout: RegisterPartnerListImpression,
        carouselId: CarouselId?,
        partners: List<*>,
    ) {
        // The result is null when carouselId is null or no carousel in the selected vertical has
        // that id. partnersForImpression then gets null.
        val carousel = state.contents.carouselsByVertical[selectedVertical]
            ?.firstOrNull { it is CarouselSection.Carousel && it.id == carouselId }
        val impressionPartners = searchScreen.partnersForImpression(partners, carousel, state)
        SerpEventTracker.updatePartnerListImpression(
            tracking.logMetric,
            featureFlags.showTestPartnersPassphrase,
            impressionPartners,
            state.contents.searchId,
            state.location,
            state.conversationId,
            updateLayout.carouselId,
            updateLayout.layoutType,
        )
    }

    private fun updateFilterState(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        verticalPage: VerticalPage,
        state: SearchState.Content,
        placementIds: List<*>,
    ) {
        SerpEventTracker.trackAuctionImpressions(
            tracking.logMetric,
            featureFlags.showTestPartnersPassphrase,
            buildLandingImpressions(placementIds, verticalPage.partners, verticalPage),
            state.contents.auctionContext,
        )
    }

    private fun extractItems(sponsored: Sponsored): List<*> {
        return sponsored.verticals
    }

    private fun extractSummaryItems(sponsored: Sponsored): List<*> {
        return sponsored.verticals
    }

    private fun applyDistanceOrder(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        placements: Map<*, *>,
        restaurants: Map<*, *>,
        partners: List<PartnerSummary>,
        placementIds: List<*>,
    ) {
        // No auction context is sent here (none()). The sponsored-vertical path passes
        // state.contents.auctionContext instead.
        SerpEventTracker.trackAuctionImpressions(
            tracking.logMetric,
            featureFlags.showTestPartnersPassphrase,
            buildAuctionImpressions(placementIds, placements, restaurants) { partnerId: PartnerId ->
                findIndexOfSelected(partners, partnerId)
            },
            none(),
        )
    }

    /**
     * Returns -1 when the partner is not in the list, as indexOfFirst does on no match.
     */
    private fun findIndexOfSelected(partners: List<PartnerSummary>, selected: PartnerId): Int {
        return partners.indexOfFirst { it.id == selected }
    }

    override suspend fun invoke(
        updateLayout: RegisterPartnerListImpression,
        state: SearchState.Content,
    ) {
        val carouselId = updateLayout.carouselId.orNull()
        val layoutType: LayoutType? = updateLayout.layoutType.orNull()
        val selectedVertical = findSelectedVertical(state.contents.verticals)
        trackUnsentPartnersWithType(
            state.impressionCache,
            state.contents.searchId,
            updateLayout.placementIds,
            carouselId,
            layoutType,
        ) { partners ->
            renderSelectedLayout(state, selectedVertical, searchScreen, tracking, featureFlags, updateLayout, carouselId, partners)
        }
        // The sponsored vertical must have a special type and an id equal to
        // some(UniqueName.SPONSORED). If no vertical matches, auction-partner tracking is skipped.
        val sponsoredVertical = state.contents.verticals.firstOrNull {
            it.type.isSpecialVertical() && it.id == some(UniqueName.SPONSORED)
        }
        sponsoredVertical?.let { verticalPage ->
            trackUnsentAuctionPartners(
                state.impressionCache,
                state.contents.searchId,
                updateLayout.placementIds,
                verticalPage.partners,
            ) { placementIds ->
                updateFilterState(tracking, featureFlags, verticalPage, state, placementIds)
            }
        }
        // getValue throws NoSuchElementException if the selected vertical has no entry in
        // partnersByVertical.
        val partners = state.contents.partnersByVertical.getValue(selectedVertical)
        // When no sponsored content is present, mapOrElse supplies an empty list, so placements
        // and restaurants are built from the auction results alone.
        val placements = placementsByVertical(
            state.contents.auction.results,
            state.contents.sponsored.mapOrElse(emptyList()) { extractItems(it) },
            state.contents.sponsored,
            selectedVertical,
        )
        val restaurants = restaurantsByPlacement(
            state.contents.auction.results,
            state.contents.sponsored.mapOrElse(emptyList()) { extractSummaryItems(it) },
            state.contents.sponsored,
            selectedVertical,
        )
        // Runs after placements and restaurants are built, because the callback ranks each partner
        // by its index in the selected vertical's partner list.
        trackUnsentSponsoredPartners(
            state.impressionCache,
            state.contents.searchId,
            updateLayout.placementIds,
            placements,
            null,
        ) { placementIds ->
            applyDistanceOrder(tracking, featureFlags, placements, restaurants, partners, placementIds)
        }
    }
}
