/*
 * Logs a promo banner click as a user interaction. It combines the clicked banner id with the
 * verticals, the active highlighted filters of the selected vertical, the current promo banners
 * and the conversation id. Two flags are passed through: Snowplow and promo banners fetched from
 * the search API.
 */
package app.search.domain

import app.impression.InteractionLogger
import app.impression.Tracking
import app.search.FeatureFlags
import app.verticals.getSelectedVerticalId
import com.privomex.serp.api.filtering.getActiveHighlightedFilters

class DomainSearchTrackingCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    suspend operator fun invoke(event: RegisterBrazeBannerClick, state: SearchState.ShowContent) {
        // Inside this block, verticals and filters are read from state.filtersState.
        with(state.filtersState) {
            // filters needs an entry for the selected vertical id, because getValue looks it up
            // directly.
            InteractionLogger.logPromoBanners(
                tracking.logUserInteraction,
                featureFlags.isSnowplowEnabled,
                featureFlags.isPromoBannersFetchedFromSearchApiEnabled,
                event.bannerId,
                verticals,
                // The selected vertical's active filters.
                getActiveHighlightedFilters(filters.getValue(getSelectedVerticalId(verticals))),
                state.promotionsState.promoBanners,
                state.conversationId,
            )
        }
    }
}
