/*
 * Records tracking for a SearchState.ShowContent through the Tracking callbacks, in a fixed order.
 * First it stops the cacheable-load performance timer, then it logs how many restaurants are
 * selected for the current vertical. Next, it reports each multi-card banner container when promo
 * banners come from the search API. Last, it reports a submitted text search, but only when all of
 * that search's parts are present. State is only read, never changed.
 */
package app.impression

import app.banner.mapping.createDefaultRestaurantSearchId
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.placement.ResolveCategory
import app.search.FeatureFlags
import app.search.InputSource
import app.search.domain.SearchState
import app.verticals.findSelectedVertical
import app.verticals.getSelectedVerticalId
import com.privomex.serp.api.api.model.TextSearchQuery
import fp.fold
import functional.types.Option2

fun logCacheableLoad(
    state: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: Tracking,
    currentTime: () -> Option2<FetchTimestamp>,
) {
    // The \$ escape puts a literal dollar sign at the end of the key; when currentTime() is None,
    // createDefaultRestaurantSearchId() supplies the timestamp.
    TimerTracker.stopTimer(
        key = "serp cacheable load\$",
        stopTimer = tracking.stopPerformanceTimer,
        currentTime = currentTime().fold(createDefaultRestaurantSearchId()) { it }
    )
    // Counts the selected partners stored under the selected vertical's id; orEmpty makes a
    // missing entry count as 0.
    SerpMetricLogger.logDisplayedRestaurants(
        tracking.logMetric,
        ResolveCategory(state.filtersState.selectedPartners[getSelectedVerticalId(state.filtersState.verticals)].orEmpty().size)
    )
    if (featureFlags.isPromoBannersFetchedFromSearchApiEnabled) {
        val multiCardBannerContainers = findSelectedVertical(state.filtersState.verticals).bannersContainers
        // Each container in the selected vertical produces its own multi-card loaded event; no
        // containers means no events.
        for (bannerContainer in multiCardBannerContainers) {
            SerpEventTracker.trackMultiCardLoaded(
                tracking.logUserInteraction,
                featureFlags.isSnowplowEnabled,
                state.conversationId,
                bannerContainer.id.value,
                bannerContainer.type.name,
                bannerContainer.banners
            )
        }
    }
    val searchTerm =
        state.filtersState.textSearchData
    // Logs only when text search is activated and the query, its source and the text search
    // conversation id are all Some; a single None skips the event. Each value is then unwrapped by
    // casting it to its expected type.
    if (searchTerm.textSearchActivated && searchTerm.textSearchQuery is functional.types.Option2.Some<*> && searchTerm.textSearchQuerySource is functional.types.Option2.Some<*> && state.textSearchConversationId is functional.types.Option2.Some<*>) {
        SerpEventTracker.trackTextSearchSubmitted(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            (searchTerm.textSearchQuery as functional.types.Option2.Some<*>).value as TextSearchQuery,
            (searchTerm.textSearchQuerySource as functional.types.Option2.Some<*>).value as InputSource,
            (state.textSearchConversationId as functional.types.Option2.Some<*>).value as ConversationId,
            state.conversationId,
        )
    }
}
