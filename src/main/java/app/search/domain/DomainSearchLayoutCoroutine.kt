package app.search.domain

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import app.sponsored.getAds
import app.sponsored.getItems
import app.search.FeatureFlags
import app.placement.CarouselId
import app.placement.ListStyle
import app.placement.PartnerId2 as PartnerId
import app.placement.Restaurant2
import app.placement.Sponsored
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.buildAuctionImpressions
import app.impression.buildLandingImpressions
import app.impression.buildSponsoredImpressions
import app.impression.trackUnsentAuctionPartners
import app.impression.trackUnsentPartnersWithType
import app.impression.trackUnsentSponsoredPartners
import app.verticals.getSelectedVerticalId
import fp.fold
import fp.fromNullable
import fp.none
import fp.orNull
import fp.some

/**
 * Logs impressions when a partner list is registered. Three kinds are sent in turn: partners of
 * the selected vertical, partners of the sponsored vertical if one exists, and sponsored
 * placements of the selected vertical. Each kind goes out once per key that the view model's
 * handler of the same action registers (partner type, auction and sponsored keys).
 */
@Suppress("LongParameterList", "TooManyFunctions", "LocalVariableOrderInFunction")
class DomainSearchLayoutCoroutine(
    private val searchScreen: RestaurantSearchViewModel,
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (RegisterPartnerListImpression, SearchState.ShowContent) -> Unit {

    private fun renderSelectedLayout(
        state: SearchState.ShowContent,
        selectedVertical: VerticalId,
        tracking: Tracking,
        featureFlags: FeatureFlags,
        updateLayout: RegisterPartnerListImpression,
        partners: List<PartnerId>,
    ) {
        // Positions are the partners' places in the selected vertical's list.
        val impressionPartners = partners.buildSponsoredImpressions(
            state.filtersState.selectedPartners.getValue(selectedVertical),
            state.filtersState.sponsored,
            selectedVertical,
        )
        SerpEventTracker.trackSponsoredPartnerImpressions(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            impressionPartners,
            state.filtersState.listComponentId,
            state.textSearchConversationId,
            state.conversationId,
            updateLayout.carouselId,
            updateLayout.layoutType,
        )
    }

    private fun updateFilterState(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        verticalPage: VerticalPage,
        state: SearchState.ShowContent,
        placementIds: List<PartnerId>,
    ) {
        SerpEventTracker.trackAuctionImpressions(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            placementIds.buildLandingImpressions(verticalPage.auctionPartners, verticalPage),
            state.filtersState.selectedBannerAuctionId,
        )
    }

    private fun extractItems(sponsored: Sponsored) = sponsored.textSearchRestaurants

    private fun extractSummaryItems(sponsored: Sponsored) = sponsored.textSearchRestaurants

    private fun applyDistanceOrder(
        tracking: Tracking,
        featureFlags: FeatureFlags,
        placements: Map<PartnerId, app.placement.AuctionId>,
        restaurants: Map<PartnerId, app.placement.CampaignId>,
        partners: List<Restaurant2>,
        placementIds: List<PartnerId>,
    ) {
        // No auction context is sent here (none()). The sponsored-vertical path passes the
        // selected banner's auction instead.
        SerpEventTracker.trackAuctionImpressions(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            placementIds.buildAuctionImpressions(placements, restaurants) { partnerId: PartnerId ->
                findIndexOfSelected(partners, partnerId)
            },
            none(),
        )
    }

    /**
     * Returns -1 when the partner is not in the list, as indexOfFirst does on no match.
     */
    private fun findIndexOfSelected(partners: List<Restaurant2>, selected: PartnerId): Int {
        return partners.indexOfFirst { it.restaurantId == selected }
    }

    override suspend fun invoke(
        updateLayout: RegisterPartnerListImpression,
        state: SearchState.ShowContent,
    ) {
        val filtersState = state.filtersState
        val carouselId: CarouselId? = updateLayout.carouselId.orNull()
        val layoutType: LayoutType? = updateLayout.layoutType.orNull()
        val selectedVertical = getSelectedVerticalId(filtersState.verticals)
        trackUnsentPartnersWithType(
            state.sentImpressions,
            filtersState.listComponentId,
            updateLayout.partnerIds,
            carouselId,
            layoutType,
        ) { partners ->
            renderSelectedLayout(state, selectedVertical, tracking, featureFlags, updateLayout, partners)
        }
        // The sponsored vertical is the selected one with the default list style. If no vertical
        // matches, auction-partner tracking is skipped.
        val sponsoredVertical = filtersState.verticals.firstOrNull {
            it.selection.isSpecialVertical && it.type == some(ListStyle.Default)
        }
        sponsoredVertical?.let { verticalPage ->
            trackUnsentAuctionPartners(
                state.sentImpressions,
                filtersState.listComponentId,
                updateLayout.partnerIds,
                verticalPage.auctionPartners,
            ) { placementIds ->
                updateFilterState(tracking, featureFlags, verticalPage, state, placementIds)
            }
        }
        // getValue throws NoSuchElementException if the selected vertical has no entry in
        // selectedPartners.
        val partners = filtersState.selectedPartners.getValue(selectedVertical)
        // When no sponsored content is present, the text search restaurants default to an empty
        // list, so placements and restaurants come from the vertical's sponsored data alone.
        val placements = getAds(
            filtersState.textSearchData.textSearchActivated,
            filtersState.sponsored.fold(emptyList()) { extractItems(it) },
            filtersState.sponsored,
            selectedVertical,
        )
        val restaurants = getItems(
            filtersState.textSearchData.textSearchActivated,
            filtersState.sponsored.fold(emptyList()) { extractSummaryItems(it) },
            filtersState.sponsored,
            selectedVertical,
        )
        // Runs after placements and restaurants are built, because the callback ranks each partner
        // by its index in the selected vertical's partner list.
        trackUnsentSponsoredPartners(
            state.sentImpressions,
            filtersState.listComponentId,
            updateLayout.partnerIds,
            placements,
            null,
        ) { placementIds ->
            applyDistanceOrder(tracking, featureFlags, placements, restaurants, partners, placementIds)
        }
    }
}
