package app.search.domain

import app.impression.SerpMetricLogger
import app.impression.Tracking

class DomainSearchLogCoroutine(
    private val tracking: Tracking,
) {
    /**
     * Only the event's URL and reason are logged; state is unused.
     */
    suspend operator fun invoke(event: CaloriesAndServings, state: SearchState.ShowContent) =
        SerpMetricLogger.logFailedOpenLink(tracking.logMetric, event.url, event.reason)
}
