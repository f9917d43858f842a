/*
 * Forwards a location-by-slug action to impression tracking: each invocation reports the action's
 * location together with the content state's location data.
 */
package app.search.domain

import app.search.FeatureFlags
import app.impression.Tracking
import app.impression.trackLocationChangeBySlug

@Suppress("LongParameterList", "TooManyFunctions", "LocalVariableOrderInFunction")
private class DomainSearchActionCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) : suspend (LocationBySlugAction, SearchState.Content) -> Unit {

    override suspend fun invoke(
        action: LocationBySlugAction,
        state: SearchState.Content,
    ) {
        // The metric logger and the test-partners passphrase come from constructor dependencies,
        // while the location and location state come from the invocation arguments.
        trackLocationChangeBySlug(
            trackSerpEvent = tracking.logMetric,
            passphrase = featureFlags.showTestPartnersPassphrase,
            location = action.location,
            state = state.locationState,
        )
    }
}
