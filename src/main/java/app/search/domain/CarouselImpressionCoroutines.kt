package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.buildContentImpressions
import app.impression.buildPartnerProductImpressions
import app.impression.carouselPartnerImpressionKey
import app.impression.mapItemsResult
import app.impression.productImpressionKey
import app.impression.resolveProductImpressions
import app.impression.trackUnsentCarouselPartners
import app.impression.trackUnsentProducts
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.Position
import app.search.FeatureFlags
import app.search.Impression
import app.sponsored.mergeCarouselItems
import app.verticals.getSelectedVerticalId
import com.privomex.serp.api.display.toDisplayRestaurant
import com.privomex.serp.api.filtering.findPartner
import fp.none
import fp.orNull
import fp.some

/** The selected vertical's partners carousel with this id, when it is on the page. */
private fun SearchState.ShowContent.partnersCarousel(carouselId: CarouselId): CarouselSection.PartnersCarousel? =
    filtersState.selectedCarousels[getSelectedVerticalId(filtersState.verticals)].orEmpty()
        .filterIsInstance<CarouselSection.PartnersCarousel>()
        .firstOrNull { it.id == carouselId }

/** The keys the view model stores for a carousel's partners, so each is tracked once per list. */
fun SearchState.ShowContent.partnerCarouselImpressionKeys(action: RegisterPartnerCarouselImpression): List<Impression> =
    action.partnerIds.map { carouselPartnerImpressionKey(filtersState.listComponentId, action.carouselId, it) }

/** The keys the view model stores for a partner's carousel products, so each is tracked once per list. */
fun SearchState.ShowContent.productCarouselImpressionKeys(action: RegisterProductCarouselImpression): List<Impression> =
    action.productIds.map { productImpressionKey(filtersState.listComponentId, action.partnerId, it) }

/**
 * Logs the partner impressions of a partners carousel not yet sent, at their places in the carousel.
 * A carousel that is not on the page, or has no tracking id, sends nothing (as its view does).
 */
class PartnerCarouselImpressionCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (RegisterPartnerCarouselImpression, SearchState.ShowContent) -> Unit {
    override suspend fun invoke(action: RegisterPartnerCarouselImpression, state: SearchState.ShowContent) {
        val filtersState = state.filtersState
        trackUnsentCarouselPartners(state.sentImpressions, filtersState.listComponentId, action.carouselId, action.partnerIds) { partnerIds ->
            val carousel = state.partnersCarousel(action.carouselId) ?: return@trackUnsentCarouselPartners
            val trackingId = carousel.trackingId.orNull() ?: return@trackUnsentCarouselPartners
            val selectedVertical = getSelectedVerticalId(filtersState.verticals)
            val impressions = partnerIds.buildContentImpressions(
                filtersState.selectedPartners[selectedVertical].orEmpty(),
                carousel.contentIds,
                filtersState.sponsored,
                selectedVertical,
            )
            if (impressions.isNotEmpty()) {
                SerpEventTracker.trackCarouselPartnerImpressions(
                    tracking.logUserInteraction,
                    featureFlags.isSnowplowEnabled,
                    featureFlags.isCarouselSponsoredTagEnabled,
                    impressions,
                    action.carouselId,
                    trackingId,
                    filtersState.listComponentId,
                    state.conversationId,
                )
            }
        }
    }
}

/**
 * Logs a partner's carousel products not yet sent. An item-level carousel brings its products'
 * places; otherwise they are the products' places among the partner's text search products. The
 * partner's place, sponsored flag and delivery bands come from the selected vertical's list.
 */
class ProductCarouselImpressionCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (RegisterProductCarouselImpression, SearchState.ShowContent) -> Unit {
    override suspend fun invoke(action: RegisterProductCarouselImpression, state: SearchState.ShowContent) {
        val filtersState = state.filtersState
        val selectedVertical = getSelectedVerticalId(filtersState.verticals)
        val partners = filtersState.selectedPartners[selectedVertical].orEmpty()
        trackUnsentProducts(state.sentImpressions, filtersState.listComponentId, action.partnerId, action.productIds) { productIds ->
            // Positions pair with the action's product ids, so they are resolved before the sent ones are dropped.
            val impressions = resolveProductImpressions(action, action.productIds) {
                action.productIds.buildPartnerProductImpressions(action.partnerId, partners)
            }.filter { it.productId in productIds }
            if (impressions.isEmpty()) return@trackUnsentProducts
            val partner = findPartner(action.partnerId, partners).orNull()
            val display = partner?.let { toDisplayRestaurant(it.value, mergeCarouselItems(filtersState.sponsored, selectedVertical)) }
            SerpEventTracker.trackProductImpressions(
                tracking.logUserInteraction,
                featureFlags.isSnowplowEnabled,
                impressions,
                action.partnerId,
                partner?.let { some(Position(it.index + 1)) } ?: none(),
                display?.isSponsored ?: false,
                display?.deliveryMinimumOrderValue ?: none(),
                display?.deliveryCostMinBand ?: none(),
                display?.deliveryCostMaxBand ?: none(),
                filtersState.listComponentId,
                state.textSearchConversationId,
                state.conversationId,
                action.carouselId,
                action.layoutType,
                action.deals.mapItemsResult(),
            )
        }
    }
}

/**
 * Logs a scroll of a partners carousel (or its explore-all list) with the partners it shows, each
 * scroll as it comes. A carousel that is not on the page, or has no tracking id, sends nothing.
 */
class PartnerScrollCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (RegisterPartnerScroll, SearchState.ShowContent) -> Unit {
    override suspend fun invoke(action: RegisterPartnerScroll, state: SearchState.ShowContent) {
        val filtersState = state.filtersState
        val carousel = state.partnersCarousel(action.carouselId) ?: return
        val trackingId = carousel.trackingId.orNull() ?: return
        val selectedVertical = getSelectedVerticalId(filtersState.verticals)
        SerpEventTracker.trackCarouselPartnerScroll(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            featureFlags.isCarouselSponsoredTagEnabled,
            action.partnerIds.buildContentImpressions(
                filtersState.selectedPartners[selectedVertical].orEmpty(),
                carousel.contentIds,
                filtersState.sponsored,
                selectedVertical,
            ),
            state.conversationId,
            filtersState.listComponentId,
            action.carouselId,
            trackingId,
            action.layoutType,
            action.navigationDirection,
            action.visibilityPercentage,
        )
    }
}
