package app.search.domain

import app.impression.logLocation
import app.impression.Tracking
import app.search.FeatureFlags

class DomainSearchLoggingCoroutine(
    private val tracking: Tracking,
    private val featureFlags: FeatureFlags,
) {
    /**
     * Logs the source address with the state's tenant, passing the Snowplow flag through.
     */
    suspend operator fun invoke(source: InteractionSource, state: SearchState.ShowContent) =
        LocationLogger.logLocation(tracking.logUserInteraction, featureFlags.isSnowplowEnabled, source.address, state.tenant)
}
