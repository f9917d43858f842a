/*
 * Sends finder impression events for the filter ids of a RegisterApplicableFilterImpression
 * action. invoke hands the ids and the state's sentImpressions to trackUnsentFilters. Each
 * List<FilterId> that its callback receives is then reported by dispatchWithState against the
 * currently selected vertical.
 */
package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.impression.buildFilterImpressions
import app.impression.trackUnsentFilters
import app.placement.FilterId
import app.search.FeatureFlags
import app.verticals.getSelectedVerticalId
import app.verticals.indexOfSelectedVertical

class DispatchListSuspend(private val tracking: Tracking, private val featureFlags: FeatureFlags) {
    suspend operator fun invoke(k: RegisterApplicableFilterImpression, l: SearchState.ShowContent) {
        (with(tracking) {
            /* dispatch finder impressions */l.run {
                trackUnsentFilters(sentImpressions, k.filterIds) { it.dispatchWithState(l, tracking, featureFlags) }
            }
        })
    }
    /**
     * Reports the given filter ids in one trackFinderImpressions call, using the selected
     * vertical's id, its index among the verticals, the Snowplow flag and the conversation id; the
     * state and dependencies are passed in because it runs inside the callback.
     */
    private fun List<FilterId>.dispatchWithState(state: SearchState.ShowContent, tracking: Tracking, featureFlags: FeatureFlags) {
        // The selected vertical id is looked up once and used twice: to choose that vertical's
        // filters, where getValue needs an entry for the id, and as the reported vertical id.
        getSelectedVerticalId(state.filtersState.verticals).let { verticalId ->
            SerpEventTracker.trackFinderImpressions(
                tracking.logUserInteraction,
                featureFlags.isSnowplowEnabled,
                with(state.filtersState) { this@dispatchWithState.buildFilterImpressions(filters.getValue(verticalId), verticals) },
                verticalId,
                with(state.filtersState) { indexOfSelectedVertical(verticals) },
                state.conversationId,
            )
        }
    }
}
