/*
 * Stops the cacheable-load performance timer for an error state, keyed by the cached fetch
 * timestamp if one is present and otherwise by createDefaultRestaurantSearchId(). Metrics are then
 * logged only for error types that pass the view model's check, with the kind of metric chosen by
 * the result of onSerializationError.
 */
package app.search.domain

import app.model2.FetchTimestamp as CacheEntry
import app.impression.Tracking
import app.impression.TimerTracker
import app.impression.SerpMetricLogger
import app.impression.ErrorReporter
import app.banner.mapping.createDefaultRestaurantSearchId
import fp.fold
import functional.types.Option2 as Option

class CacheableLoadCoroutine(
    private val tracking: Tracking,
    private val cacheOption: () -> Option<CacheEntry>,
    private val viewModel: RestaurantSearchViewModel,
) {
    suspend operator fun invoke(state: SearchState.ShowError) {
        TimerTracker.stopTimer(
            "serp cacheable load\$",
            tracking.stopPerformanceTimer,
            cacheOption().fold(createDefaultRestaurantSearchId()) { cacheEntry -> cacheEntry },
        )

        // The timer above is stopped in every case, but this return skips all metric logging when
        // isNotServer is false for the error type.
        if (!viewModel.isNotServer(state.errorType)) return

        // Either a response error metric, or a generic error metric plus an error report.
        val errorLogged = viewModel.onSerializationError(state.errorType, state.errorDetails)
        if (errorLogged) {
            SerpMetricLogger.logResponseError(tracking.logMetric, state.errorDetails)
        } else {
            SerpMetricLogger.logSerpError(tracking.logMetric, state.errorDetails)
            ErrorReporter.report(tracking.logError, state.errorDetails)
        }
    }
}
