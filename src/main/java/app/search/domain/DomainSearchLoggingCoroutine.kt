package app.search.domain

import app.impression.logLocation
import app.impression.Tracking
import app.search.FeatureFlags

class DomainSearchLoggingCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    /**
     * Logs the new location with the state's tenant, passing the Snowplow flag through.
     */
    suspend operator fun invoke(source: ChangeLocation, state: SearchState.ShowContent) =
        logLocation(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, source.location, state.tenant)
}
