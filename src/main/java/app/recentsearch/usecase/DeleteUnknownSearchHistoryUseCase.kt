/*
 * Runs a one-time removal of unknown recent searches, gated by a feature flag, a fixed cutoff
 * instant and a completion mark kept in the data store. Any failure other than cancellation is
 * logged and falls back to clearing the whole history, and both paths end by setting that mark so
 * later calls return early.
 */
package app.recentsearch.usecase

import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import app.logging3.CrashLogger
import app.flags.FeatureFlag
import location.prefs.LoqateDeletionStatusDataStore as LoqateDeletionRepository
import app.recentsearch.manager.RecentSearchManager
import app.datetime2.TimeProvider2 as TimeProvider
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

class DeleteUnknownSearchHistoryUseCase (
    private val featureFlagManager: FeatureFlagResolver,
    private val recentSearchManager: RecentSearchManager,
    private val dataStore: LoqateDeletionRepository,
    private val timeProvider: TimeProvider,
    private val crashLogger: CrashLogger,
) {
    // The deletion only runs from this instant on.
    private val cutoffDate = ZonedDateTime.parse("2024-02-06T00:00:00.0001+00:00")

    suspend operator fun invoke() {
        try {
            if (!featureFlagManager.isEnabled(FeatureFlag.LOCATION_DELETE_LOQATE_ADDRESSES)
                || timeProvider.now() < TimeUnit.SECONDS.toMillis(cutoffDate.toEpochSecond())){
                return
            }

            if (dataStore.isDeletionCompleted()) {
                return
            }

            // Only the unknown entries go, whatever type the latest search is.
            if (recentSearchManager.hasUnknownRecentSearches()) {
                recentSearchManager.deleteUnknownAndLegacyLoqateRecentSearches()
            }

            // The mark is set even when no unknown entry exists, so the manager is not queried
            // again on later calls.
            dataStore.markDeletionCompleted()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than wiping the history in
            // the fallback.
            throw e
        } catch (e: Exception) {
            crashLogger.logHandledException(e)
            // The targeted deletion failed: the whole history goes, so no unknown entry stays.
            recentSearchManager.deleteAllRecentSearches()
            dataStore.markDeletionCompleted()
        }
    }
}
