package app.search.domain

import app.impression.SerpMetricLogger
import app.impression.Tracking

class DomainSearchLogCoroutine(
    private val tracking: Tracking,
) {
    /**
     * Only the event's banner id and deeplink are logged; state is unused.
     */
    suspend operator fun invoke(event: LogPromoBannerLaunchError, state: SearchState.ShowContent) =
        SerpMetricLogger.logFailedOpenLink(tracking.logMetric, event.promoBannerId, event.deeplink)
}
