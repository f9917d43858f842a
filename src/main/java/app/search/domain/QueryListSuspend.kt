/*
 * Sends finder list impression events for the vertical ids of a RegisterVerticalImpression action.
 * invoke gives the ids and the state's sentImpressions to trackUnsentVerticals. Each
 * List<VerticalId> passed to its callback is reported by queryWithState.
 */
package app.search.domain

import app.impression.Tracking
import app.impression.SerpEventTracker
import app.impression.buildVerticalImpressions
import app.impression.trackUnsentVerticals
import app.placement.VerticalId
import app.search.FeatureFlags

class QueryListSuspend(private val tracking: Tracking, private val featureFlags: FeatureFlags) {
    suspend operator fun invoke(k: RegisterVerticalImpression, l: SearchState.ShowContent) {
        (with(tracking) {
            /* dispatch finder list impressions */l.run {
                trackUnsentVerticals(sentImpressions, k.verticalIds) { it.queryWithState(tracking, featureFlags, l) }
            }
        })
    }
    /**
     * Builds impressions for these ids from the state's verticals and reports them, with the
     * Snowplow flag and conversation id, in a single trackFinderListImpressions call.
     */
    private fun List<VerticalId>.queryWithState(tracking: Tracking, featureFlags: FeatureFlags, state: SearchState.ShowContent) {
        SerpEventTracker.trackFinderListImpressions(
            tracking.logUserInteraction,
            featureFlags.isSnowplowEnabled,
            this.buildVerticalImpressions(state.filtersState.verticals),
            state.conversationId,
        )
    }
}
