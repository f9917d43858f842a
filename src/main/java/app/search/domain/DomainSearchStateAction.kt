/*
 * Forwards a navigation event to trackNavigation along with its back-navigation target, the
 * tracking sinks, and three flags: Snowplow, carousel sponsored tag and unified top rank. It also
 * passes the current content state and dispatchers, and returns the result of trackNavigation.
 */
package app.search.domain

import app.dispatchers.DispatcherProvider
import app.impression.Tracking
import app.impression.trackNavigation
import app.search.FeatureFlags

class DomainSearchStateAction(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend operator fun invoke(event: NavigationEvent, state: SearchState.ShowContent) =
        trackNavigation(
            event.backNavigation,
            tracking,
            featureFlags.isSnowplowEnabled,
            featureFlags.isCarouselSponsoredTagEnabled,
            featureFlags.unifiedTopRankEnabled,
            state,
            dispatcherProvider,
        )
}
